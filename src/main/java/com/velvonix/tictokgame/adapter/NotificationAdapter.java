/*
 * Shows in-app notifications as rows with a title, body, formatted date and icon, with different
 * shading for read and unread items. Each bind takes everything from the InAppNotification at that
 * index. Taps are reported only as adapter positions through ListItemClickListener, so the caller
 * maps a position back to its own list. Item ids equal positions, so an id identifies a slot, not
 * a notification.
 */
package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.model.InAppNotification;
import com.velvonix.tictokgame.timeUtils.TimeUtils;
import com.velvonix.tictokgame.utls.Constants;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {
    private Context context;
    private List<InAppNotification> notifications;
    private final ListItemClickListener clickListener;

    public NotificationAdapter(Context context, List<InAppNotification> notificationList,
                               ListItemClickListener clickListener) {
        this.context = context;
        this.notifications = notificationList;
        this.clickListener = clickListener;
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_item, viewGroup, false);

        return new NotificationHolder(view);
    }

    /**
     * Receives the adapter position of the tapped row, which can be -1 while the row is being
     * removed.
     */
    public interface ListItemClickListener {
        void onListItemClick(int position);
    }

    @Override
    public void onBindViewHolder(NotificationHolder notificationHolder, int position) {
        InAppNotification notification = notifications.get(position);

        notificationHolder.titleView.setText(notification.getTitle());
        notificationHolder.bodyView.setText(notification.getBody());
        // The stored date is an epoch value, which TimeUtils turns into a string with date, hour
        // and minute.
        notificationHolder.dateView.setText(TimeUtils.convertEpochToDateHourMin(notification.getDate()));
        // fitCenter scales the icon to fit without cropping. Full disk caching lets a recycled row
        // show the same icon again without fetching it.
        Glide.with(context).load(notification.getIconUrl())
                .fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(notificationHolder.iconView);
        // Read items get primarydark and unread ones primarydark_50. Every bind sets one of the
        // two, so a recycled row never keeps its previous item's colour.
        if (notification.isReadStatus()){
            notificationHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.primarydark));
        }else {
            notificationHolder.layout.setBackgroundColor(Constants.getColor(context, R.color.primarydark_50));
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so after an insert or removal an id refers to whichever
        // notification now sits in that slot.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return notifications == null ? 0 : notifications.size();
    }

    public class NotificationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layout;
        TextView titleView, bodyView, dateView;
        ImageView iconView;

        public NotificationHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.llNotificationLayout);
            titleView = itemView.findViewById(R.id.tvNotificationTitle);
            bodyView = itemView.findViewById(R.id.tvNotificationBody);
            dateView = itemView.findViewById(R.id.tvNotificationDate);
            iconView = itemView.findViewById(R.id.ivNotificationIcon);

            // The whole row is clickable, and the listener is set once per holder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int clickedPosition = getAdapterPosition();
            clickListener.onListItemClick(clickedPosition);
        }
    }
}

/*
 * Shows upcoming deals as rows with a start time, a title, a logo and a toggle that turns a start
 * reminder on or off for that deal. Whether a deal has a reminder comes from the DBHelper
 * database, checked by deal id on every bind and again on every click. The click handler either
 * stores a NotifyMeModel row and schedules the reminder through AddNoti, or cancels it through
 * AddNoti with the same DBHelper. Each click then hands the stored reminder rows to DBHelper for
 * removal of old entries.
 */
package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.model.DealModel;
import com.velvonix.tictokgame.database.DBHelper;
import com.velvonix.tictokgame.model.NotifyMeModel;
import com.velvonix.tictokgame.notifyme.AddNoti;
import com.velvonix.tictokgame.timeUtils.TimeUtils;
import com.velvonix.tictokgame.utls.Constants;
import com.velvonix.tictokgame.utls.Toggle;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UpcomingDealsAdapter extends RecyclerView.Adapter<UpcomingDealsAdapter.UpcomingViewHolder> {

    /**
     * Held by reference, not copied; a null list is shown as an empty list.
     */
    private List<DealModel> deals;
    private Context context;

    private final ListItemClickListener clickListener;
    private AddNoti notificationHelper;
    private DBHelper dbHelper;

    public UpcomingDealsAdapter(Context context, List<DealModel> upcomingDealsList, ListItemClickListener ci) {
        this.context = context;
        this.deals = upcomingDealsList;
        this.clickListener = ci;
        // One AddNoti and one DBHelper are made per adapter and shared by all rows and all click
        // handlers.
        this.notificationHelper = new AddNoti();
        this.dbHelper = new DBHelper(this.context);
    }

    @Override
    public UpcomingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.allupcoming_item, parent, false);
        return new UpcomingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UpcomingViewHolder holder, int position) {
        DealModel deal = this.deals.get(position);
        holder.bindData(deal);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView never calls onBindViewHolder against it.
        return this.deals == null ? 0 : deals.size();
    }

    public interface ListItemClickListener {
        void onListItemClick(DealModel deal);
    }

    public class UpcomingViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView dealImage;
        private TextView timeView;
        private TextView titleView;
        private Toggle notifyToggle;

        public UpcomingViewHolder(View view) {
            super(view);
            dealImage = (CircleImageView) view.findViewById(R.id.ivDealImage);
            timeView = (TextView) view.findViewById(R.id.tvDealTime);
            titleView = (TextView) view.findViewById(R.id.tvDealTitle);
            notifyToggle = (Toggle) view.findViewById(R.id.togDealNotify);
        }

        /**
         * Holders are recycled, so both branches below set text colour, background and checked
         * state; otherwise a row could keep the look of the deal it showed before.
         */
        public void bindData(final DealModel deal) {
            timeView.setText(TimeUtils.convertEpochToHourMin(deal.getStartDate()));
            titleView.setText(deal.getTitle());
            Glide.with(UpcomingDealsAdapter.this.context)
                    .load(deal.getProductLogoUrl())
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(dealImage);

            // The toggle state is derived from whether the database holds a row for this deal id,
            // not from the toggle's previous state.
            if (dbHelper.checkidExist(deal.getId())) {
                notifyToggle.setTextColor(Color.WHITE);
                notifyToggle.setBackgroundResource(R.drawable.select);
                notifyToggle.setChecked(true);
            } else {
                notifyToggle.setTextColor(Constants.getColor(context,R.color.darkgray));
                notifyToggle.setBackgroundResource(R.drawable.deselect);
                notifyToggle.setChecked(false);
            }

            // A new listener replaces the old one on each bind, so a click always acts on the deal
            // captured at the latest bind.
            notifyToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The string id is parsed as an int and used both as the deal id and as the
                    // notification id; a non-numeric id throws NumberFormatException here.
                    int dealId = Integer.parseInt(deal.getId());
                    int notiId = Integer.parseInt(deal.getId());
                    // If a reminder row already exists, the click cancels it whatever the toggle's
                    // checked state; only without a row does the checked state decide between
                    // scheduling and cancelling.
                    if (dbHelper.checkidExist(deal.getId())) {
                        notificationHelper.cancelNoti(UpcomingDealsAdapter.this.context, dealId, notiId, dbHelper);
                        notifyToggle.setTextColor(Constants.getColor(context,R.color.darkgray));
                        notifyToggle.setBackgroundResource(R.drawable.deselect);
                    } else {
                        if (notifyToggle.isChecked()) {
                            NotifyMeModel notifyMeContestModel = new NotifyMeModel();
                            notifyMeContestModel.setDealId(deal.getId());
                            notifyMeContestModel.setNotiId(deal.getId());
                            notifyMeContestModel.setStartDate(TimeUtils.convertEpochToHourMin(deal.getStartDate()));
                            notifyMeContestModel.setTitle(deal.getTitle());
                            // The long literal keeps the multiplication in long arithmetic,
                            // turning the start value into milliseconds, e.g. 1,700,000,000
                            // becomes 1,700,000,000,000.
                            notifyMeContestModel.setStartTimeMili(String.valueOf(deal.getStartDate() * 1000L));
                            // The row is stored before scheduling, so the next click or bind finds
                            // it through checkidExist and takes the cancel path.
                            dbHelper.insertNotifyMe(notifyMeContestModel);
                            notificationHelper.setNotification(UpcomingDealsAdapter.this.context, dealId, notiId,
                                    deal.getTitle(), TimeUtils.convertEpochToHourMin(deal.getStartDate()), (deal.getStartDate() * 1000L));
                            notifyToggle.setTextColor(Color.WHITE);
                            notifyToggle.setBackgroundResource(R.drawable.select);
                        } else {
                            notificationHelper.cancelNoti(UpcomingDealsAdapter.this.context, dealId, notiId, dbHelper);
                            notifyToggle.setTextColor(Constants.getColor(context,R.color.darkgray));
                            notifyToggle.setBackgroundResource(R.drawable.deselect);
                        }
                    }

                    // This runs after every click, whichever branch ran; a null result skips the
                    // cleanup.
                    ArrayList<NotifyMeModel> arrNotifyMe = dbHelper.getNotifyedData();
                    if (arrNotifyMe != null) {
                        dbHelper.getDeleteOldNotifyData(arrNotifyMe);
                    }
                }
            });
        }
    }

}

/*
 * Lists finished deals with their image, title and winner count, optionally followed by a loading
 * row. The footer adds one position at index deals.size() with the progress view type, and setData
 * and setFooterEnabled only swap fields, so the caller must notify the RecyclerView after either.
 * Tapping a deal row passes the whole DealModelNew to the click listener.
 */
package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.model.DealModelNew;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WinnersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values compared in onCreateViewHolder and returned by getItemViewType.
     */
    private final int itemViewType = 1;
    private final int progressViewType = 0;
    private Context context;
    private List<DealModelNew> deals;
    private boolean footerEnabled = false;
    private ListItemClickListener clickListener;

    public WinnersAdapter(Context context, List<DealModelNew> winnersDealList, ListItemClickListener ci) {
        this.context = context;
        this.deals = winnersDealList;
        this.clickListener = ci;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == itemViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tournaments, parent, false);
            holder = new WinnersDealViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_item, parent, false);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WinnersDealViewHolder) {
            DealModelNew dmn = this.deals.get(position);
            ((WinnersDealViewHolder) holder).bindData(dmn);
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 even with the footer on; with 5 deals and the footer on the count is
        // 6.
        return this.deals == null ? 0 : this.footerEnabled ? deals.size() + 1 : deals.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 deals and the footer on, position 5 is the progress row.
        return (this.footerEnabled && (position == deals.size())) ? progressViewType : itemViewType;
    }

    /**
     * Does not notify RecyclerView itself; the caller must do so after changing it.
     */
    public void setFooterEnabled(boolean isEnabled) {
        this.footerEnabled = isEnabled;
    }

    /**
     * Replaces the list reference without notifying RecyclerView.
     */
    public void setData(List<DealModelNew> data) {
        this.deals = data;
    }

    public interface ListItemClickListener {
        void onListItemClick(DealModelNew deal);
    }

    public class WinnersDealViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView dealImage;
        private TextView titleView;
        private TextView countView;
        private TextView dateTimeView;

        public WinnersDealViewHolder(View itemView) {
            super(itemView);

            dealImage = (CircleImageView) itemView.findViewById(R.id.ivWinnersDealImage);
            titleView = (TextView) itemView.findViewById(R.id.tvWinnersDealTitle);
            countView = (TextView) itemView.findViewById(R.id.tvWinnersDealCount);
            dateTimeView = (TextView) itemView.findViewById(R.id.tvWinnersDateTime);
        }

        public void bindData(final DealModelNew winnersDeal) {
            titleView.setText(winnersDeal.getTitle());
            Glide.with(WinnersAdapter.this.context)
                    .load(winnersDeal.getImageUrl())
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(dealImage);
            // Count and label are joined with a space, e.g. 3 winners gives "3 " followed by the
            // winners string.
            countView.setText(winnersDeal.getDealWinnerCounts() + " " + context.getString(R.string.winners));
            // A new listener is set on each bind, capturing the deal bound last so a recycled row
            // reports its current deal.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onListItemClick(winnersDeal);
                }
            });
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pbItem);
        }
    }
}

/*
 * Shows the ranked users of one deal, optionally followed by a loading row. When the footer is
 * enabled, one extra position at index rankList.size() gets the progress view type; all other
 * positions are rank rows. setData and setFooterEnabled only swap fields, so the caller must
 * notify the RecyclerView afterwards. Each rank row delegates its drawing to UserRankHolder and
 * reports taps as the ranked user's id.
 */
package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.model.DealModelNew;
import com.velvonix.tictokgame.model.Users.UserRankModel;
import com.velvonix.tictokgame.util.GameTypes;
import com.velvonix.tictokgame.view.UserRankHolder;

import java.util.List;

public class WinnerDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values compared in onCreateViewHolder and returned by getItemViewType.
     */
    private final int itemViewType = 1;
    private final int progressViewType = 0;
    private final DealModelNew dealModel;
    private Context context;
    private List<UserRankModel> rankList;
    private boolean footerEnabled = false;
    private ListItemClickListener clickListener;

    public WinnerDetailsAdapter(Context context, DealModelNew dealModel, List<UserRankModel> userDealList, ListItemClickListener clickListener) {
        this.context = context;
        this.rankList = userDealList;
        this.dealModel = dealModel;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == itemViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rank_view, parent, false);
            holder = new WinnerDetailsHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_item, parent, false);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WinnerDetailsHolder) {
            ((WinnerDetailsHolder) holder).bindData(this.rankList.get(position));
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 even with the footer on; with 10 ranks and the footer on the count
        // is 11.
        return this.rankList == null ? 0 : this.footerEnabled ? rankList.size() + 1 : rankList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 ranks and the footer on, position 10 is the progress row and positions 0 to 9
        // are rank rows.
        return (this.footerEnabled && (position == rankList.size())) ? progressViewType : itemViewType;
    }

    /**
     * Does not notify RecyclerView itself; the caller must do so for the footer row to appear or
     * disappear.
     */
    public void setFooterEnabled(boolean isEnabled) {
        this.footerEnabled = isEnabled;
    }

    /**
     * Replaces the list reference without notifying RecyclerView.
     */
    public void setData(List<UserRankModel> data) {
        this.rankList = data;
    }

    public interface ListItemClickListener {
        void onClick(String userId);
    }

    public class WinnerDetailsHolder extends RecyclerView.ViewHolder {

        public WinnerDetailsHolder(View view) {
            super(view);
        }

        public void bindData(final UserRankModel userModel) {
            // A new UserRankHolder wraps the same itemView on every bind.
            UserRankHolder rankHolder = new UserRankHolder(context, itemView);
            // The third argument is true for every game type except Quiz, compared by the
            // GameTypes value of the stored deal.
            rankHolder.setUserDetails(userModel, true, (dealModel.getGameType() != GameTypes.Quiz.getGameType()));
            itemView.setOnClickListener(v -> {
                clickListener.onClick(userModel.getUserId());
            });
        }
    }

    /**
     * Holds the spinner of the footer row, set indeterminate when bound.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pbItem);
        }
    }
}

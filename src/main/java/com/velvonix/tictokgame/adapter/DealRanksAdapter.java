package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.model.Users.UserDealModel;

import java.util.List;

/**
 * Deal ranks with an optional progress footer after the last deal.
 */
public class DealRanksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<UserDealModel> dealList;
    /**
     * The footer uses view type 0, and any type other than 1 is built as a footer.
     */
    private final int itemViewType = 1,footerViewType = 0;
    private boolean footerEnabled = false;
    private ListItemClickListener clickListener;

    public DealRanksAdapter(Context context, List<UserDealModel> userDealList, ListItemClickListener clickListener) {
        this.context = context;
        this.dealList = userDealList;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == itemViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rank_view, viewGroup, false);
            return new DealRankViewHolder(view, clickListener);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_item, viewGroup, false);
            return new ProgressViewHolder(view);
        }
    }

    public interface ListItemClickListener {
        void onListItemClick(UserDealModel user);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        //Bind either an item or the footer viewholder
        if (viewHolder instanceof DealRankViewHolder) {
            // Rank is written into the model from its 1-based position, e.g. position 0 gets rank
            // 1, so list order decides ranks.
            dealList.get(position).setRank(position + 1);
            ((DealRankViewHolder) viewHolder).bindData(dealList.get(position));
        } else {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        //Manage null pointer exceptions
        return dealList == null ? 0 : footerEnabled ? dealList.size() + 1 : dealList.size();
    }

    //overriding method which will differentiate the itemviewtype of the recyclerview if the position reachs the end
    @Override
    public int getItemViewType(int position) {
        // The footer sits only at position dealList.size(), right after the last deal.
        return footerEnabled && position == dealList.size() ? footerViewType : itemViewType;
    }

    //method for the user to manually switch the footer visiblity -> works best with multiple viewholders
    public void setFooterEnabled(boolean isEnabled) {
        // Does not notify; the caller must refresh the adapter for the footer row to appear or go.
        this.footerEnabled = isEnabled;
    }

    //method to set data and update the whole adapter
    public void setData(List<UserDealModel> data) {
        // Appends to the list given to the constructor instead of replacing it; a null batch is
        // ignored.
        if (data != null) {
            dealList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        // The caller must notify the adapter after clearing.
        dealList.clear();
    }

    //specifically for the footer -> can make more viewholders if needed
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.pbItem);
        }
    }
}

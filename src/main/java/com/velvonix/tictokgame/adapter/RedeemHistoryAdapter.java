/*
 * Lists a user's past redemptions, with the same optional loading footer as the product list.
 * setFooterEnabled(true) adds one position after the last history entry, getItemViewType marks it
 * as type 0, and it is drawn as progress_item with an indeterminate bar. Each history row shows
 * the title, the redeem date formatted by TimeUtils, a description of the levels and currency
 * amount used, and the levels count on its own.
 */
package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.model.UserRedeemModel;
import com.velvonix.tictokgame.timeUtils.TimeUtils;

import java.util.List;

public class RedeemHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UserRedeemModel> historyList;
    private Context context;
    private final int viewTypeItem = 1;
    private final int viewTypeFooter = 0;

    private boolean footerEnabled = false;


    public RedeemHistoryAdapter(Context context, List<UserRedeemModel> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Any view type other than viewTypeItem is treated as the footer.
        if (viewType == viewTypeItem) {
            view = LayoutInflater.from(context).inflate(R.layout.redeem_history_item, parent, false);
            holder = new RedeemHistoryViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.progress_item, parent, false);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RedeemHistoryViewHolder) {
            UserRedeemModel redeemHistory = historyList.get(position);
            ((RedeemHistoryViewHolder) holder).bindData(redeemHistory);
        } else {
            RedeemHistoryAdapter.ProgressViewHolder progressViewHolder = (RedeemHistoryAdapter.ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows; otherwise the footer, when enabled, adds one to the list
        // size.
        return historyList == null ? 0 : footerEnabled ? historyList.size() + 1 : historyList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 entries and the footer on, positions 0 to 4 are history rows and
        // position 5 is the loading row.
        if (footerEnabled && position == historyList.size())
            return viewTypeFooter;
        else
            return viewTypeItem;
    }

    /**
     * Changes the row count without notifying, so the caller must notify the adapter afterwards.
     */
    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pbItem);
        }
    }

    public class RedeemHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, descText, levelsText, dateTimeText;

        public RedeemHistoryViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTransactionTitle);
            dateTimeText = itemView.findViewById(R.id.tvTransactionDateTime);
            descText = itemView.findViewById(R.id.tvTransactionDesc);
            levelsText = itemView.findViewById(R.id.tvTransactionLevels);
        }

        public void bindData(UserRedeemModel redeemHistory) {
            titleText.setText(redeemHistory.getTitle());
            dateTimeText.setText(TimeUtils.convertEpochToDateHourMin2(redeemHistory.getRedeemDate()));
            // Builds the text by concatenation; for example, 3 levels and an amount of 20 read
            // "Redeemed for 3 Levels + " followed by the currency string and 20.
            descText.setText("Redeemed for " +redeemHistory.getLevelsUsed() + " Levels + " +context.getString(R.string.currency) + redeemHistory.getAmount());
            levelsText.setText(String.valueOf(redeemHistory.getLevelsUsed()));
        }
    }
}

/*
 * Shows prize tiers in a RecyclerView. setData swaps in a list of WinnerRangeModel entries and
 * redraws every row, onCreateViewHolder inflates the single row layout, and onBindViewHolder hands
 * the entry at each position to ViewHolder.bindData. bindData loads the product image with Glide
 * and fills the rank and title text. Only one view type exists, so every row is built the same
 * way.
 */
package com.velvonix.tictokgame.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.model.deal.WinnerRangeModel;

import java.util.ArrayList;

public class PrizeDistributionAdapter extends RecyclerView.Adapter<PrizeDistributionAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private ArrayList<WinnerRangeModel> winnerRanges = new ArrayList<>();

    @Override
    public PrizeDistributionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prize_distribution_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PrizeDistributionAdapter.ViewHolder holder, int position) {
        holder.bindData(winnerRanges.get(position));
    }

    @Override
    public int getItemCount() {
        return winnerRanges.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row, so later edits to that
     * list show only after another setData or notify call.
     */
    public void setData(ArrayList<WinnerRangeModel> data) {
        this.winnerRanges = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView rankRangeText;
        private final TextView titleText;
        private final ImageView productImage;

        public ViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.ivProfileImage);
            rankRangeText = itemView.findViewById(R.id.tvPrizeRankRange);
            titleText = itemView.findViewById(R.id.tvPrizeTitle);
        }

        public void bindData(WinnerRangeModel winnerRange) {
            Glide.with(itemView.getContext()).load(winnerRange.getProductUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(productImage);
            // More than one winner shows a start-to-end range through the rank_range format; for
            // example, 3 winners ranked 4 to 6 fill the string with 4 and 6. A count of 1, zero or
            // less shows only the start rank.
            if(winnerRange.getRangeWinner() > 1) {
                rankRangeText.setText(rankRangeText.getContext().getString(R.string.rank_range, winnerRange.getStartRank(), winnerRange.getEndRank()));
            }
            else {
                rankRangeText.setText(String.valueOf(winnerRange.getStartRank()));
            }
            // The winner count picks the plural form and is also the second format argument after
            // the product name, so counts of 1 and 3 can read differently.
            titleText.setText(titleText.getContext().getResources().getQuantityString(R.plurals.product_with_winner,
                    winnerRange.getRangeWinner(),
                    winnerRange.getProductName(),
                    winnerRange.getRangeWinner()));
        }
    }
}

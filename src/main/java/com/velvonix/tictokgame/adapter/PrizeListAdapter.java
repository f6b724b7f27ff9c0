/*
 * Lists prize tiers as rows of a rank-range label and a currency-formatted amount. The caller's
 * Context and list are held as given. onCreateViewHolder inflates item_prize_list with that
 * Context, and onBindViewHolder copies the ranks string and the amount into the holder's two
 * TextViews.
 */
package com.velvonix.tictokgame.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.model.PrizeListModel;

import java.util.List;

public class PrizeListAdapter extends RecyclerView.Adapter<PrizeListAdapter.PrizeListHolder> {
    private Context context;
    private List<PrizeListModel> prizeList;

    /**
     * The list is kept by reference, so the caller's later edits appear only after the caller
     * notifies this adapter.
     */
    public PrizeListAdapter(Context context, List<PrizeListModel> prizeList) {
        this.context = context;
        this.prizeList = prizeList;
    }

    @NonNull
    @Override
    public PrizeListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_prize_list, viewGroup, false);
        return new PrizeListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrizeListHolder holder, int i) {
        holder.rankRangeText.setText(prizeList.get(i).getRanks());
        // getAmount is passed as the argument of the currency_value_string format resource, so the
        // symbol and layout of the amount come from that string.
        holder.prizeText.setText(context.getResources().getString(R.string.currency_value_string, prizeList.get(i).getAmount()));
    }

    @Override
    public int getItemCount() {
        return prizeList.size();
    }

    public class PrizeListHolder extends RecyclerView.ViewHolder {
        private TextView rankRangeText, prizeText;

        public PrizeListHolder(@NonNull View itemView) {
            super(itemView);
            rankRangeText = itemView.findViewById(R.id.rank_range);
            prizeText = itemView.findViewById(R.id.prize);
        }
    }
}

/*
 * Rank list row that hands its drawing to UserRankHolder. A tap on the whole row is reported to
 * the listener given by DealRanksAdapter, along with the bound UserDealModel.
 */
package com.velvonix.tictokgame.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvonix.tictokgame.model.Users.UserDealModel;
import com.velvonix.tictokgame.view.UserRankHolder;

public class DealRankViewHolder extends RecyclerView.ViewHolder {
    private UserRankHolder rankHolder;
    private DealRanksAdapter.ListItemClickListener clickListener;

    public DealRankViewHolder(View itemView, DealRanksAdapter.ListItemClickListener listener) {
        super(itemView);
        clickListener = listener;
        rankHolder = new UserRankHolder(itemView.getContext(), itemView);
    }

    public DealRankViewHolder(View itemView) {
        super(itemView);
        rankHolder = new UserRankHolder(itemView.getContext(), itemView);
    }

    public void bindData(final UserDealModel user) {
        rankHolder.setUserDetails(user, true);
        // The click handler is replaced on every bind, so a recycled row reports the user it shows
        // now, not the one it showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onListItemClick(user);
            }
        });
    }
}

/*
 * Shows one participant row of an IPL winners list: avatar, name, cash won, ticket count and
 * tickets won. bindData fills a normal row. setAsUserView fills the same fields and restyles the
 * row to mark the current user. Views are looked up once in the constructor and reused on every
 * bind.
 */
package com.velvonix.tictokgame.cricket;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvonix.tictokgame.data.model.cricketContest.ContestModel;
import com.velvonix.tictokgame.data.model.cricketContest.ContestParticipant;
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;
import com.cydeno.games.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IplWinnerViewHolder extends RecyclerView.ViewHolder {

    private CircleImageView avatar;
    private TextView userName;
    private TextView contestWon;
    private TextView cashWon;
    private TextView totalTickets;
    private ViewGroup rankContainer, pointContainer;
    private ContestModel contestModel;
    private ActivityNavigator navigator;


    public IplWinnerViewHolder(View itemView, ContestModel contestModel, ActivityNavigator navigator) {
        super(itemView);
        this.navigator = navigator;
        bindViews(itemView, contestModel);
    }

    /**
     * Looks up each child view once, so later binds don't search the view hierarchy again.
     */
    private void bindViews(View itemView, ContestModel contestModel) {
        // These ids come from com.cydeno.games.R, the rest from com.velvonix.tictokgame.R; keep each
        // id with its own R class.
        avatar = itemView.findViewById(R.id.imageView4);
        contestWon = itemView.findViewById(com.velvonix.tictokgame.R.id.contestWon);
        cashWon = itemView.findViewById(com.velvonix.tictokgame.R.id.cashWon);
        this.contestModel = contestModel;
        totalTickets = itemView.findViewById(com.velvonix.tictokgame.R.id.totalTickets);
        rankContainer = itemView.findViewById(com.velvonix.tictokgame.R.id.rankContainer);
        pointContainer = itemView.findViewById(com.velvonix.tictokgame.R.id.pointContainer);
        userName = itemView.findViewById(R.id.user_name);
    }

    public void bindData(ContestParticipant user) {
        userName.setText(user.getName());
        // Glide loads the avatar asynchronously and shows profile_dummy if the load fails.
        Glide.with(itemView.getContext()).load(user.getProfileUrl()).error(com.velvonix.tictokgame.R.drawable.profile_dummy).into(avatar);
        cashWon.setText(user.getWinningAmount());
        // The counts go through String.valueOf because setText(int) would treat the number as a
        // string resource id.
        totalTickets.setText(String.valueOf(user.getTicketCount()));
        contestWon.setText(String.valueOf(user.getTicketWon()));

    }

    /**
     * Clears view4's background, tints main_container with the positive colour, and shows the you
     * string in black on a white name background instead of the user's name. It also sets the
     * avatar and data fields itself, so it does not depend on an earlier bindData call.
     */
    public void setAsUserView(ContestParticipant user) {
        ((LinearLayout) itemView.findViewById(R.id.view4)).setBackground(null);
        ((ConstraintLayout) itemView.findViewById(R.id.main_container)).setBackgroundColor(itemView.getResources().getColor(com.velvonix.tictokgame.R.color.positive));
        Glide.with(itemView.getContext()).load(user.getProfileUrl()).error(com.velvonix.tictokgame.R.drawable.profile_dummy).into(avatar);
        userName.setTextColor(itemView.getResources().getColor(com.velvonix.tictokgame.R.color.black));
        userName.setBackground(itemView.getResources().getDrawable(com.velvonix.tictokgame.R.drawable.background_name_white));
        userName.setText(itemView.getResources().getString(com.velvonix.tictokgame.R.string.you));
        cashWon.setText(user.getWinningAmount());
        totalTickets.setText(String.valueOf(user.getTicketCount()));
        contestWon.setText(String.valueOf(user.getTicketWon()));
    }
}

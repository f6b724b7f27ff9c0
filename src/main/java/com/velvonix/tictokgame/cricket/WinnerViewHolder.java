/*
 * Shows one winner row and opens that winner's contest details on tap. bindData branches on the
 * contest type: for IPL_QUIZ, the rank and point containers are hidden and only cash is shown;
 * otherwise rank, cash and score are filled. The click handler stamps the participant's hash onto
 * the holder's contestModel and launches the quiz or fantasy league screen with that model.
 * setAsUserView restyles the row for the current user.
 */
package com.velvonix.tictokgame.cricket;

import android.os.Bundle;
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

public class WinnerViewHolder extends RecyclerView.ViewHolder {

    private CircleImageView avatar;
    private TextView userName;
    private TextView cash;
    private TextView point;
    private TextView rank;
    private ViewGroup rankContainer, pointContainer;
    private ContestModel contestModel;
    private ActivityNavigator navigator;


    public WinnerViewHolder(View itemView, ContestModel contestModel, ActivityNavigator navigator) {
        super(itemView);
        this.navigator = navigator;
        bindViews(itemView, contestModel);
    }

    private void bindViews(View itemView, ContestModel contestModel) {
        avatar = itemView.findViewById(R.id.imageView4);
        rank = itemView.findViewById(com.velvonix.tictokgame.R.id.rank);
        cash = itemView.findViewById(com.velvonix.tictokgame.R.id.cash);
        this.contestModel = contestModel;
        point = itemView.findViewById(com.velvonix.tictokgame.R.id.point);
        rankContainer = itemView.findViewById(com.velvonix.tictokgame.R.id.rankContainer);
        pointContainer = itemView.findViewById(com.velvonix.tictokgame.R.id.pointContainer);
        userName = itemView.findViewById(R.id.user_name);
    }

    public void bindData(ContestParticipant user) {
        userName.setText(user.getName());
        Glide.with(itemView.getContext()).load(user.getProfileUrl()).error(com.velvonix.tictokgame.R.drawable.profile_dummy).into(avatar);
        // The type match ignores case, so ipl_quiz also takes the quiz branch.
        if (contestModel.getContestType().equalsIgnoreCase("IPL_QUIZ")) {
            rankContainer.setVisibility(View.GONE);
            pointContainer.setVisibility(View.GONE);
            cash.setText(user.getWinningAmount());
        } else {
            rank.setText(user.getRank());
            cash.setText(user.getWinningAmount());
            point.setText(user.getScore());
        }

        // The listener is replaced on each bind and captures this user, so a recycled row opens
        // the participant it now shows.
        itemView.setOnClickListener(view -> {
            // The model is changed before it is serialized into the bundle, so the activity
            // receives the tapped participant's hash. The same model object keeps that hash
            // afterwards.
            contestModel.setUserHash(user.getuHash());
            if (contestModel.getContestType().equalsIgnoreCase("IPL_QUIZ")) {
                Bundle bundle = new Bundle();
                // Each activity reads the model under its own bundle key, so the key must match
                // the activity being started.
                bundle.putSerializable(QuizGameActivity.Companion.getBUNDLE_CONTEST_MODEL(), contestModel);
                navigator.startActivity(QuizGameActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable(FantasyLeagueActivity.Companion.getBUNDLE_CONTEST_MODEL(), contestModel);
                navigator.startActivity(FantasyLeagueActivity.class, bundle);
            }
        });
    }

    /**
     * Restyles the row as the current user's: clears view4's background, tints main_container with
     * the positive colour, and shows the you string in black on a white background. Rank and score
     * are set whatever the contest type, and the avatar and click listener are left as they were.
     */
    public void setAsUserView(ContestParticipant user) {
        ((LinearLayout) itemView.findViewById(R.id.view4)).setBackground(null);
        ((ConstraintLayout) itemView.findViewById(R.id.main_container)).setBackgroundColor(itemView.getResources().getColor(com.velvonix.tictokgame.R.color.positive));
        userName.setTextColor(itemView.getResources().getColor(com.velvonix.tictokgame.R.color.black));
        userName.setBackground(itemView.getResources().getDrawable(com.velvonix.tictokgame.R.drawable.background_name_white));
        userName.setText(itemView.getResources().getString(com.velvonix.tictokgame.R.string.you));
        cash.setText(user.getWinningAmount());
        rank.setText(user.getRank());
        point.setText(user.getScore());
    }
}

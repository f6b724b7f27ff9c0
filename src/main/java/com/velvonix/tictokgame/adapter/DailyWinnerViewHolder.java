/*
 * Holds one winner row and fills it from a UserRankModel. The profile picture loads through Glide
 * into a circular image, and the name and prize go into two text views.
 */
package com.velvonix.tictokgame.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.model.Users.UserRankModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class DailyWinnerViewHolder extends RecyclerView.ViewHolder {
    private CircleImageView winnerImage;
    private TextView winnerName, winnerPrize;

    public DailyWinnerViewHolder(View itemView) {
        super(itemView);
        winnerImage = itemView.findViewById(R.id.winner_image);
        winnerName = itemView.findViewById(R.id.winner_name);
        winnerPrize = itemView.findViewById(R.id.winner_prize);
    }

    public void bindData(UserRankModel user) {
        // The placeholder shows until the image arrives. dontAnimate skips the fade-in, and
        // caching ALL on disk keeps both the source and the resized image, so recycled rows reload
        // quickly.
        Glide.with(itemView.getContext()).load(user.getProfileImageUrl())
                .placeholder(R.drawable.profile_dummy)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(winnerImage);
        winnerName.setText(user.getName());
        // The amount is passed as the format argument of currency_value_string, not shown raw.
        winnerPrize.setText(itemView.getContext().getResources().getString(R.string.currency_value_string,
                user.getAmount()));
    }
}

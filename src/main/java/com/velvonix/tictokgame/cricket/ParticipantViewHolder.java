/*
 * Binds a participant row showing avatar, name, optional city and ticket count. The views are
 * looked up once at construction.
 */
package com.velvonix.tictokgame.cricket;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.adapter.DealRanksAdapter;
import com.velvonix.tictokgame.data.model.cricketContest.ContestParticipant;

import de.hdodenhof.circleimageview.CircleImageView;

public class ParticipantViewHolder extends RecyclerView.ViewHolder {

    private CircleImageView avatar;
    private TextView userName;
    private TextView place;
    private TextView ticketCount;
    private DealRanksAdapter.ListItemClickListener listener;
    public ParticipantViewHolder(View itemView, DealRanksAdapter.ListItemClickListener listener) {
        super(itemView);
        bindViews(itemView, listener);
    }

    private void bindViews(View itemView, DealRanksAdapter.ListItemClickListener listener) {
        avatar = itemView.findViewById(R.id.ivprofile);
        userName = itemView.findViewById(R.id.tvusername);
        place = itemView.findViewById(R.id.tvplace);
        this.listener = listener;
        ticketCount = itemView.findViewById(R.id.ticketCount);
    }

    public void bindData(ContestParticipant user) {
        userName.setText(user.getName());
        // Falls back to profile_dummy when the avatar URL fails to load.
        Glide.with(itemView.getContext()).load(user.getProfileUrl()).error(R.drawable.profile_dummy).into(avatar);
        // An empty or null city hides the field with GONE, so it takes no space. The else branch
        // sets VISIBLE again because a recycled holder may still be hidden from an earlier
        // participant.
        if (TextUtils.isEmpty(user.getCity())) {
            place.setVisibility(View.GONE);
        } else {
            place.setVisibility(View.VISIBLE);
            place.setText(user.getCity());
        }
        // String.valueOf keeps the count from being read as a resource id.
        ticketCount.setText(String.valueOf(user.getTicketCount()));
    }
}

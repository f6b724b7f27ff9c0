/*
 * Builds a winners leaderboard from a list of string maps keyed by column names such as NAME,
 * PROFILE_IMAGE, USER_LEVEL, STATENAME, COUNTRYNAME and REGISTRATIONID. Each bind fills the row's
 * texts and profile image, shows a rank icon for the first three positions and colours the row
 * yellow when its REGISTRATIONID matches the current user's id. The current user id is read once
 * from AppApplication in the constructor, and a row tap hands a UserDetails built from that row's
 * map to AdapterInterface.onItemClick.
 */
package com.velvonix.tictokgame.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.customfonttextview.BoldUbantu;
import com.velvonix.tictokgame.customfonttextview.LightTextView;
import com.velvonix.tictokgame.customfonttextview.RegularUbantu;
import com.velvonix.tictokgame.customfonttextview.ThinTextView;
import com.velvonix.tictokgame.interfaces.OnSingleClickListener;
import com.velvonix.tictokgame.model.UserDetails;
import com.velvonix.tictokgame.utls.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.WinViewHolders> {

    /**
     * Each map is one winner row; values are read by fixed key names, and a missing key gives
     * null.
     */
    List<HashMap<String, String>> items;
    protected Activity context;
    private String logTag;
    private AdapterInterface listener;
    private SharedPreferences userPrefs;
    private String currentUserId;

    public interface AdapterInterface {
        void showFragment(Fragment frag);
        void onItemClick(UserDetails userDetail);
    }

    public WinnerAdapter(Activity context, List<HashMap<String, String>> itemList,String fr, AdapterInterface list) {
        this.items = itemList;
        this.logTag = fr;
        this.context = context;
        this.userPrefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        // Captured once here, so a later change of the signed-in user does not alter which row is
        // highlighted.
        this.currentUserId  = AppApplication.getInstance().getUser_2().getUserId();
        this.listener = list;
    }

    @Override
    public WinViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.allwinners_item, parent, false);
        WinViewHolders rcv = new WinViewHolders(layoutView);
        return rcv;

    }

    @Override
    public void onBindViewHolder(WinViewHolders holder, final int position) {
        // If a required view is missing from the layout the row is left unbound, keeping whatever
        // a recycled holder showed before.
        if(holder.nameView == null || holder.profileImage == null || holder.detailView == null){
            return;
        }

        // Logs the tag passed to the constructor on every bind, at error level.
        Log.e("Volley", "Responce ALLWINNER " + this.logTag);

        // Positions 0, 1 and 2 get the rank icon; all others hide it explicitly because the holder
        // may be recycled from a top row.
        if (position == 0 || position == 1 || position == 2 ) {
            holder.rankIcon.setVisibility(View.VISIBLE);
        }else {
            holder.rankIcon.setVisibility(View.GONE);
        }

        holder.levelView.setBackgroundResource(R.drawable.ic_redeemhistory);
        final String imageURl = items.get(position).get("PROFILE_IMAGE");

        holder.nameView.setText(items.get(position).get("NAME"));
        // The level label is the string resource followed by the raw value, and Java string
        // concatenation shows a missing value as "null".
        holder.detailView.setText(context.getString(R.string.level_)  + items.get(position).get("USER_LEVEL"));
        holder.levelView.setText(items.get(position).get("USER_LEVEL"));
        // Shows state and country as "state, country"; either missing key appears as "null".
        holder.timeView.setText(items.get(position).get("STATENAME") + ", " + items.get(position).get("COUNTRYNAME"));

        holder.nameView.setTextColor(Constants.getColor(context,R.color.white));
        holder.detailView.setTextColor(Constants.getColor(context,R.color.white));
        holder.timeView.setTextColor(Constants.getColor(context,R.color.white));

        // Case-insensitive match against the current user id; a row without REGISTRATIONID throws
        // NullPointerException here.
        if (!items.get(position).get("REGISTRATIONID").equalsIgnoreCase(this.currentUserId)) {
            // 0xFF000000 is opaque black for every other user's row.
            holder.rowLayout.setBackgroundColor(0xFF000000);
        } else {
            holder.rowLayout.setBackgroundColor(Constants.getColor(context,R.color.tab_yellow));
        }

        Glide.with(context)
                .load(imageURl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.profile_dummy)
                .fitCenter()
                .dontAnimate()
                .into(holder.profileImage);

        // The handler reads the map at the position captured at bind time and copies only name,
        // profile image URL and registration id into the UserDetails.
        holder.rowLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                UserDetails userDetail = new UserDetails();
                userDetail.setName(items.get(position).get("NAME"));
                userDetail.setProfileUrl(items.get(position).get("PROFILE_IMAGE"));
                userDetail.setRegId(items.get(position).get("REGISTRATIONID"));
                listener.onItemClick(userDetail);
            }
        });

           }

    @Override
    public int getItemCount() {
        // There is no null guard, so the list must be set before RecyclerView asks for the count.
        return this.items.size();
    }

    static class WinViewHolders extends RecyclerView.ViewHolder {
        BoldUbantu levelView;
        CircleImageView profileImage;
        RegularUbantu nameView;
        LightTextView detailView;
        ThinTextView timeView;
        LinearLayout rowLayout;
        RelativeLayout rankLayout;
        ImageView rankIcon;

        public WinViewHolders(View itemView) {
            super(itemView);

            levelView = (BoldUbantu) itemView.findViewById(R.id.tvlevel);
            profileImage = (CircleImageView) itemView.findViewById(R.id.notificationImage);
            nameView = (RegularUbantu) itemView.findViewById(R.id.notificationtitle);
            detailView = (LightTextView) itemView.findViewById(R.id.notificationText);
            timeView = (ThinTextView) itemView.findViewById(R.id.txtNotificationTime);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.winner_layout);
            rankLayout = (RelativeLayout) itemView.findViewById(R.id.ll_rank);
            rankIcon = (ImageView) itemView.findViewById(R.id.ivwin);
        }
    }
}

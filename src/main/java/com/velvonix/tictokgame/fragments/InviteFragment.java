/*
 * Shows the player's friends from a serialized friends model in a three-column grid, or an alone
 * panel when the list is null or empty, and lets the player send a Facebook game request. The
 * model travels through the fragment arguments: getInstance stores it, onCreate reads it back, and
 * onViewCreated picks the panel and builds FriendsAdapter over the list. The invite button builds
 * one GameRequestDialog and CallbackManager on first use. onActivityResult forwards activity
 * results to that manager so the dialog callback runs. Tapping a grid cell opens that friend's
 * profile.
 */
package com.velvonix.tictokgame.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.model.FbFriendsListModel;
import com.velvonix.tictokgame.model.UserDetails;
import com.velvonix.tictokgame.utls.Constants;

import java.util.List;

public class InviteFragment extends BaseFragment implements View.OnClickListener {

    private static final String logTag = InviteFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private FriendsAdapter adapter;
    private FbFriendsListModel friendsData;
    /**
     * screenHeight and screenWidth are filled from the display metrics in onViewCreated, and the
     * log line there is the only place that reads them.
     */
    private int screenHeight;
    private int screenWidth;
    private Button inviteButton;
    /**
     * Created on the first invite tap and reused after that; callbackManager is created at the
     * same moment, so both stay null until then.
     */
    private GameRequestDialog requestDialog;
    private CallbackManager callbackManager;
    private LinearLayout aloneContainer;
    private LinearLayout friendsContainer;

    /**
     * Puts the model under the key bundle_invite_data, which onCreate reads back, so the two keys
     * have to stay the same.
     */
    public static Fragment getInstance(FbFriendsListModel mModel) {
        Fragment fragment = new InviteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_invite_data", mModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by getInstance; if the fragment is built another way,
        // getArguments() returns null and this line throws.
        friendsData = (FbFriendsListModel) getArguments().getSerializable("bundle_invite_data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_invite, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.primarydark));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        Log.i(logTag, "screenHeight " + screenHeight + " screenWidth : " + screenWidth);

        inviteButton = (Button) view.findViewById(R.id.inviteButton);
        inviteButton.setOnClickListener(this);

        friendsContainer = (LinearLayout) view.findViewById(R.id.friends_container);
        aloneContainer = (LinearLayout) view.findViewById(R.id.alone_container);
        // A null list and an empty list both show the alone panel. The recycler view and adapter
        // are only set up in the else branch, so adapter stays null when there are no friends.
        if (friendsData.mModel.friendsList == null || friendsData.mModel.friendsList.size() <= 0) {

            aloneContainer.setVisibility(View.VISIBLE);
            friendsContainer.setVisibility(View.GONE);
        } else {
            friendsContainer.setVisibility(View.VISIBLE);
            aloneContainer.setVisibility(View.GONE);

            recyclerView = (RecyclerView) view.findViewById(com.cydeno.games.R.id.recycler_view);
            // Three columns; SpacesItemDecoration also counts on three when it drops the top
            // margin of the first row.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpacesItemDecoration());
            adapter = new FriendsAdapter(friendsData.mModel.friendsList);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inviteButton:
                sendGameRequest();
                break;
        }
    }

    private void sendGameRequest() {

        // Built only once, so later taps reuse the same dialog and the callback is not registered
        // a second time.
        if (requestDialog == null) {
            callbackManager = CallbackManager.Factory.create();
            // The dialog is tied to this fragment, and its result reaches callbackManager through
            // onActivityResult below.
            requestDialog = new GameRequestDialog(this);
            requestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
                public void onSuccess(GameRequestDialog.Result result) {
                    // On success the request id is logged, an analytics event is recorded and a
                    // toast is shown; onCancel and onError do nothing visible.
                    onRequestResult(result);
                }

                public void onRequestResult(GameRequestDialog.Result result) {

                    Log.e(logTag, " fb responce" + result.getRequestId());
                    Analytics.logEvent("FB_GAME_REQUEST");
                    Toast.makeText(getContext(), getString(R.string.friends_invited), Toast.LENGTH_SHORT).show();

                }

                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                }
            });
        }

        // Only a message is set on the request content; no recipients are given here.
        GameRequestContent gameRequestContent = new GameRequestContent.Builder()
                .setMessage(getString(R.string.game_request_message)).build();
        requestDialog.show(gameRequestContent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is null until the first invite tap, so results that arrive before then
        // only go to the superclass.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Binds each UserDetails in the list to one grid cell, in list order.
     */
    private class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.FriendViewHolder> {
        private final List<UserDetails> friendsList;

        FriendsAdapter(List<UserDetails> friendsList) {
            this.friendsList = friendsList;
        }

        @Override
        public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_friends_on_cydeno, parent, false);
            return new FriendViewHolder(view);
        }

        @Override
        public void onBindViewHolder(InviteFragment.FriendsAdapter.FriendViewHolder holder, int position) {
            holder.bindData(friendsList.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return friendsList != null ? friendsList.size() : 0;
        }

        protected class FriendViewHolder extends RecyclerView.ViewHolder {

            private final ImageView profilePic;
            private final TextView levelText;
            private final TextView nameText;

            public FriendViewHolder(View itemView) {
                super(itemView);
                profilePic = (ImageView) itemView.findViewById(com.cydeno.games.R.id.profile_pic);
                levelText = (TextView) itemView.findViewById(R.id.level);
                nameText = (TextView) itemView.findViewById(com.cydeno.games.R.id.name);
            }

            public void bindData(final UserDetails userDetails) {
                nameText.setText(userDetails.getName());
                // A level of zero or below hides the label with INVISIBLE, not GONE, so the cell
                // keeps its layout space. A positive level is shown as its number, so level 7
                // shows as 7. VISIBLE is set again because a recycled holder may have been hidden
                // by an earlier bind.
                if (userDetails.getUserLevel() <= 0) {
                    levelText.setVisibility(View.INVISIBLE);
                } else {
                    levelText.setText(String.valueOf(userDetails.getUserLevel()));
                    levelText.setVisibility(View.VISIBLE);
                }

                // Glide loads the profile picture into the cell with the fragment's context and
                // caches it with DiskCacheStrategy.ALL.
                Glide.with(getContext())
                        .load(userDetails.getProfileUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(profilePic);

                // A new listener is set on every bind and replaces the one from the cell's
                // previous item, so a recycled cell opens the profile of the user it shows now.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Constants.openUserProfile(getActivity(), userDetails.getmUserId());
                    }
                });
            }
        }
    }

    /**
     * Gives every cell margin_8 spacing on all four sides, except the top of the first row.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Read from the fragment's resources when the decoration is created in onViewCreated; both
         * spacings use the same dimension.
         */
        private final int sideSpacing = getResources().getDimensionPixelSize(R.dimen.margin_8);
        private final int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.margin_8);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = sideSpacing;
            outRect.right = sideSpacing;

            outRect.bottom = verticalSpacing;

            outRect.top = verticalSpacing;
            // Adapter positions 0 to 2 make up the first row of the three-column grid. For
            // example, position 2 gets a top of 0 and position 3 gets the full vertical spacing.
            if (parent.getChildAdapterPosition(view) < 3) {
                // No top margin for the first row
                outRect.top = 0;
            }

        }
    }

}

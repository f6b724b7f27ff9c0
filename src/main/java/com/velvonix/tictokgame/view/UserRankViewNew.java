/*
 * A FrameLayout that inflates item_rank_view into itself and fills it from a UserDealModel with
 * prize, rank, profile picture and, on request, the name. Positive and negative backgrounds are
 * drawn on the inner rounded-background view rather than on this layout. The unqualified R in this
 * file is not the tictokgame R, so ids are qualified wherever that R is meant.
 */
package com.velvonix.tictokgame.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velvonix.tictokgame.model.Users.UserDealModel;
import com.cydeno.games.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserRankViewNew extends FrameLayout {

    @BindView(com.velvonix.tictokgame.R.id.rank) TextView mRank;

    @BindView(com.velvonix.tictokgame.R.id.prize) TextView prizeMoney;

    /**
     * R here is com.cydeno.games.R, so this id and R.id.name come from that class. The other ids
     * are qualified with the tictokgame R.
     */
    @BindView(R.id.profileImage) CircleImageView mProfileImage;

    @BindView(com.razorpay.R.id.time) TextView mTime;

    @BindView(R.id.name) TextView mName;

    @BindView(com.velvonix.tictokgame.R.id.roundedBackground) View mRoundedBackground;

    /**
     * Set in init, which every constructor calls, so it is present before setBackground uses it.
     */
    private Context context;

    public UserRankViewNew(@NonNull  Context context) {
        super(context);
        init(context);
    }

    public UserRankViewNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserRankViewNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserRankViewNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View rankLayout = LayoutInflater.from(context).inflate(com.velvonix.tictokgame.R.layout.item_rank_view, this, true);
        // Runs after inflate because the bound ids exist only once item_rank_view is inside this
        // view.
        ButterKnife.bind(this, rankLayout);
    }

    public void setUserDetails(UserDealModel userDealModel, boolean showUserName) {
        prizeMoney.setText(getResources().getString(com.velvonix.tictokgame.R.string.currency_value_string,
                userDealModel.getPrize()));
        mRank.setText(String.valueOf(userDealModel.getRank()));

        // Glide loads straight into the CircleImageView, which draws itself as a circle, so no
        // bitmap rounding is needed here. dummy_profile_pic shows until the load ends.
        Glide.with(getContext()).load(userDealModel.getProfileImageUrl())
                .placeholder(com.velvonix.tictokgame.R.drawable.dummy_profile_pic)
                .into(mProfileImage);
        // When the flag is false the name's visibility is not touched and stays whatever the
        // layout or an earlier call set.
        if(showUserName) {
            mName.setVisibility(VISIBLE);
            mName.setText(userDealModel.getName());
        }
    }

    public void setNegativeBackground() {
        setBackground(com.velvonix.tictokgame.R.drawable.background_rank_item_negative);
    }

    public void setPositiveBackground() {
        setBackground(com.velvonix.tictokgame.R.drawable.background_rank_item_positive);
    }

    /**
     * Takes an int resource id, so it overloads View.setBackground(Drawable) rather than
     * overriding it.
     */
    private void setBackground(@DrawableRes int drawableRes) {
        mRoundedBackground.setBackground(context.getResources().getDrawable(drawableRes));
    }
}

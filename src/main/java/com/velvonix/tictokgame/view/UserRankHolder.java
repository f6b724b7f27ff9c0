/*
 * Fills one row of a rank list from an existing item view. The constructor binds the annotated
 * views; a caller then picks one of the two setUserDetails overloads or setMessage, and optionally
 * a background setter. Both setUserDetails overloads write the prize, the rank, a circular picture
 * and either the first name or nothing, then leave message mode, while setMessage enters it. Each
 * bind rewrites visibility, so one holder can be reused for rows of either kind.
 */
package com.velvonix.tictokgame.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.model.Users.UserDealModel;
import com.velvonix.tictokgame.model.Users.UserRankModel;
import com.velvonix.tictokgame.utls.Constants;

public class UserRankHolder {

    /**
     * Kept for resource lookups and as the Glide scope; the bound views themselves come from
     * itemView.
     */
    private Context context;

    @BindView(R.id.rank) TextView mRank;
    @BindView(R.id.prize) TextView prizeMoney;
    @BindView(com.cydeno.games.R.id.profileImage) ImageView mProfileImage;
    @BindView(com.razorpay.R.id.time) TextView mTime;
    @BindView(com.cydeno.games.R.id.name) TextView mName;

    @BindView(R.id.messageText) TextView mMessage;

    @BindView(R.id.roundedBackground) View mRoundedBackground;

    public UserRankHolder(Context context, View itemView) {
        this.context = context;
        // Must run before any setter, because every setter touches the bound fields, which stay
        // null until this call.
        ButterKnife.bind(this, itemView);
    }

    public void setUserDetails(UserDealModel userDealModel, boolean showUserName) {
        prizeMoney.setText(context.getResources().getString(R.string.currency_value_string,
                userDealModel.getPrize()));
        mRank.setText(String.valueOf(userDealModel.getRanking()));

        // centerCrop fills the image first. The overridden setResource then wraps the bitmap in a
        // circular RoundedBitmapDrawable instead of showing it directly. skipMemoryCache(true)
        // keeps these bitmaps out of Glide's memory cache, and profile_dummy shows until the load
        // finishes.
        Glide.with(context).load(userDealModel.getProfileImageUrl()).asBitmap().centerCrop()
                .placeholder(R.drawable.profile_dummy).skipMemoryCache(true)
                .into(new BitmapImageViewTarget(mProfileImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mProfileImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
        if(showUserName) {
            setName(userDealModel.getName());
        } else {
            mName.setVisibility(View.GONE);
        }
        // The completion time is written into mTime by the shared Constants helper, given the
        // pixel offset of the font_newBodySecond dimension.
        Constants.convertToDisplayableFormat(userDealModel.getDealCompletedTime(), mTime,
                context.getResources().getDimensionPixelOffset(R.dimen.font_newBodySecond));
        // Resets any message mode left by an earlier setMessage on this holder, so rank, prize and
        // time show again.
        setMessageVisibility(false);
    }

    /**
     * Shows only the first space-separated word, so "Sam Lee" becomes "Sam". An empty name splits
     * into one empty element and gives an empty label, and a null name throws from split.
     */
    private void setName(String name) {
        mName.setVisibility(View.VISIBLE);
        String[] splitNamesArray = name.split(" ");
        if (splitNamesArray != null && splitNamesArray.length > 0) {
            mName.setText(splitNamesArray[0]);
        }
    }

    /**
     * Works like the deal overload, but reads a UserRankModel and lets the caller choose what
     * mTime shows.
     */
    public void setUserDetails(UserRankModel userRankModel, boolean showUserName, boolean showTotalTimeScore) {
        prizeMoney.setText(context.getResources().getString(R.string.currency_value_string,
                userRankModel.getAmount()));
        mRank.setText(String.valueOf(userRankModel.getUserRank()));

        Glide.with(context)
                .load(userRankModel.getProfileImageUrl())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.profile_dummy)
                .skipMemoryCache(true)
                .into(new BitmapImageViewTarget(mProfileImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mProfileImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
        if(showUserName) {
            setName(userRankModel.getName());
        } else {
            mName.setVisibility(View.GONE);
        }
        // With the flag set, mTime shows the raw total time as a number with the score icon at its
        // start. Otherwise the icon is cleared, which matters on a reused holder, and the time
        // goes through the display formatter.
        if(showTotalTimeScore) {
            mTime.setText(String.valueOf(userRankModel.getTotalTime()));
            mTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_score, 0, 0, 0);
        } else {
            mTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            Constants.convertToDisplayableFormat(userRankModel.getTotalTime(), mTime,
                    context.getResources().getDimensionPixelOffset(R.dimen.font_newBodySecond));
        }
        setMessageVisibility(false);
    }

    /**
     * Message mode hides rank, prize and time and reloads the picture from profImage; the name and
     * the background are left as they were.
     */
    public void setMessage(String message, String profImage) {
        mMessage.setText(message);
        setMessageVisibility(true);
        Glide.with(context).load(profImage).asBitmap().centerCrop()
                .placeholder(R.drawable.profile_dummy).skipMemoryCache(true)
                .into(new BitmapImageViewTarget(mProfileImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mProfileImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * One flag drives four views in opposite directions, so the message text and the detail fields
     * are never visible together.
     */
    private void setMessageVisibility(boolean isMessage) {
        mMessage.setVisibility(isMessage ? View.VISIBLE : View.GONE);
        mTime.setVisibility(isMessage ? View.GONE : View.VISIBLE);
        prizeMoney.setVisibility(isMessage ? View.GONE : View.VISIBLE);
        mRank.setVisibility(isMessage ? View.GONE : View.VISIBLE);
    }

    public void setNegativeBackground() {
        setBackgroundResource(R.drawable.background_rank_item_negative);
    }

    /**
     * Only this setter changes the prize colour; the negative and neutral setters leave whatever
     * colour the prize already has.
     */
    public void setPositiveBackground() {
        setBackgroundResource(R.drawable.background_rank_item_positive);
        prizeMoney.setTextColor(context.getResources().getColor(R.color.white_87));
    }

    public void setNeutralBackground() {
        setBackgroundResource(R.drawable.background_rank_item_rounded_transparent);
    }

    /**
     * All three background setters funnel through here and differ only in the drawable resource.
     */
    private void setBackgroundResource(@DrawableRes int drawableRes) {
        mRoundedBackground.setBackground(context.getResources().getDrawable(drawableRes));
    }
}

/*
 * Fills one rank row from a view the caller supplies, without being a View itself. The constructor
 * binds the row's widgets, and then one of three fillers is called. The two setUserDetails
 * overloads show rank, a currency-formatted prize, a circular photo, an attempt line and,
 * optionally, the first name, one for a deal result and one for a contest rank. setMessage
 * switches the row to a message layout instead. setContentVisibility is the shared switch between
 * the two layouts, and the background setters pick one of three row drawables independently of the
 * content.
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

public class JackpotUserRankHolder {

    @BindView(R.id.rank)
    TextView mRank;
    @BindView(R.id.prize)
    TextView prizeMoney;
    @BindView(com.cydeno.games.R.id.profileImage)
    ImageView mProfileImage;
    @BindView(R.id.currentAttempt)
    TextView currentAttempt;
    @BindView(R.id.bestAttempt)
    TextView bestAttempt;
    @BindView(com.cydeno.games.R.id.name)
    TextView mName;
    @BindView(R.id.messageText)
    TextView mMessage;
    @BindView(R.id.roundedBackground)
    View mRoundedBackground;

    private Context context;

    /**
     * The context is kept for the resource lookups and Glide requests the fillers make later.
     */
    public JackpotUserRankHolder(Context context, View holderView) {
        this.context = context;
        ButterKnife.bind(this, holderView);
    }

    public void setUserDetails(UserDealModel userModel, boolean shouldShowName) {
        // The prize is substituted into the currency_value_string format resource.
        String prizeMoneyValue = context.getResources().getString(R.string.currency_value_string, userModel.getPrize());
        prizeMoney.setText(prizeMoneyValue);
        mRank.setText(String.valueOf(userModel.getRanking()));
        // Glide loads the URL as a bitmap, shows profile_dummy until it arrives and skips the
        // memory cache. The setResource override below replaces the raw bitmap with a circular
        // drawable.
        Glide.with(context)
                .load(userModel.getProfileImageUrl())
                .asBitmap()
                .placeholder(R.drawable.profile_dummy)
                .skipMemoryCache(true)
                .centerCrop()
                .into(new BitmapImageViewTarget(mProfileImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(JackpotUserRankHolder.this.context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mProfileImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // When shouldShowName is false, the name view's visibility and text are left as they were
        // before this call.
        if (shouldShowName) {
            setDisplayName(userModel.getName());
        }
        // The deal completion time, the currentAttempt view and a pixel size from
        // font_newBodySecond are handed to Constants.convertToDisplayableFormat, which gets the
        // view to write into.
        Constants.convertToDisplayableFormat(userModel.getDealCompletedTime(),
                currentAttempt,
                context.getResources().getDimensionPixelOffset(R.dimen.font_newBodySecond));
        // Called last so that rank, prize and attempt are visible and the message is hidden, which
        // undoes an earlier setMessage on the same row.
        setContentVisibility(false);
    }

    /**
     * Shows only the first space-separated word, so "Ada Lovelace" becomes "Ada". displayName must
     * not be null, and a leading space gives an empty first word, so " Ada" shows an empty name.
     */
    private void setDisplayName(String displayName) {
        mName.setVisibility(View.VISIBLE);
        String[] words = displayName.split(" ");
        if (words != null && words.length > 0) {
            mName.setText(words[0]);
        }
    }

    public void setUserDetails(UserRankModel userModel, boolean shouldShowName) {
        String prizeMoneyValue = context.getResources().getString(R.string.currency_value_string, userModel.getAmount());
        prizeMoney.setText(prizeMoneyValue);
        mRank.setText(String.valueOf(userModel.getUserRank()));
        Glide.with(context)
                .load(userModel.getProfileImageUrl())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.profile_dummy)
                .skipMemoryCache(true)
                .into(new BitmapImageViewTarget(mProfileImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(JackpotUserRankHolder.this.context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mProfileImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
        if (shouldShowName) {
            setDisplayName(userModel.getName());
        }
        // Unlike the deal overload, the attempt line here is the total correct count with a trophy
        // icon at the start edge. The icon is set relative, so it follows right-to-left layouts.
        currentAttempt.setText(String.valueOf(userModel.getTotalCorrect()));
        currentAttempt.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_trophy_user, 0, 0, 0);
        setContentVisibility(false);
    }

    /**
     * Switches the row to message mode: rank, prize and attempt are hidden, and the image URL is
     * loaded into the profile slot as a circle. The name view is not changed.
     */
    public void setMessage(String message, String imageUrl) {
        mMessage.setText(message);
        setContentVisibility(true);
        Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.profile_dummy)
                .skipMemoryCache(true)
                .skipMemoryCache(true)
                .into(new BitmapImageViewTarget(mProfileImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(JackpotUserRankHolder.this.context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mProfileImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * true shows only the message; false shows rank, prize and attempt and hides the message. The
     * name, image and background keep their current state.
     */
    private void setContentVisibility(boolean shouldShowMessage) {
        mMessage.setVisibility(shouldShowMessage ? View.VISIBLE : View.GONE);
        currentAttempt.setVisibility(shouldShowMessage ? View.GONE : View.VISIBLE);
        prizeMoney.setVisibility(shouldShowMessage ? View.GONE : View.VISIBLE);
        mRank.setVisibility(shouldShowMessage ? View.GONE : View.VISIBLE);
    }

    public void setNegativeBackground() {
        setRoundedBackgroundRes(R.drawable.background_rank_item_negative);
    }

    public void setPositiveBackground() {
        setRoundedBackgroundRes(R.drawable.background_rank_item_positive);
    }

    public void setNeutralBackground() {
        setRoundedBackgroundRes(R.drawable.background_rank_item_rounded);
    }

    /**
     * Replaces the whole background of mRoundedBackground, so whichever of the three background
     * setters runs last decides the look.
     */
    private void setRoundedBackgroundRes(@DrawableRes int res) {
        mRoundedBackground.setBackground(context.getResources().getDrawable(res));
    }
}

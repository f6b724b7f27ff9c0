/*
 * A compound view that inflates contest_user_view into itself and binds a profile image and a text
 * line. It has two modes. setWinner shows a participant's ticket count and their photo cropped to
 * a circle. setAdViewAll turns the view into a clickable "view all" tile with an arrow and a fixed
 * icon. All four constructors end in the same inflation and binding, so the bound fields are ready
 * before either setter is called.
 */
package com.velvonix.tictokgame.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.model.cricketContest.ContestParticipant;

public class ContestRankView extends FrameLayout {
    @BindView(com.cydeno.games.R.id.profileImage)
    ImageView mImageView;
    @BindView(R.id.prizeMoney)
    TextView prizeMoney;

    public ContestRankView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ContestRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContestRankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ContestRankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root with attachToRoot true adds the layout's content as children of
        // this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.contest_user_view, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * Changes the text, end drawable, padding and icon in place and never undoes them, so a later
     * setWinner on the same view keeps the arrow and any listener set here.
     */
    public void setAdViewAll(OnClickListener onClickListener) {
        prizeMoney.setText(getContext().getText(R.string.view_all_arrow));
        prizeMoney.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_arrow_right), null);
        prizeMoney.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_2));
        mImageView.setImageResource(R.drawable.ic_view_all);
        // A null listener leaves whatever click listener the view already had.
        if (onClickListener != null) {
            setOnClickListener(onClickListener);
        }
    }

    public void setWinner(ContestParticipant winner) {
        prizeMoney.setText(String.valueOf(winner.getTicketCount()));
        // Glide decodes the URL as a bitmap, center-crops it and shows profile_dummy until it
        // arrives. It also bypasses Glide's memory cache, so each call loads the image again.
        Glide.with(getContext())
                .load(winner.getProfileUrl())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.profile_dummy)
                .skipMemoryCache(true)
                .into(new BitmapImageViewTarget(mImageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource wraps the decoded bitmap in a circular
                        // RoundedBitmapDrawable instead of setting it directly, so the photo shows
                        // as a circle.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(ContestRankView.this.getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mImageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}

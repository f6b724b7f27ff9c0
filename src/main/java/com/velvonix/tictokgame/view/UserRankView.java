/*
 * A compound FrameLayout that inflates the user_rank_view layout into itself and shows one ranked
 * user as rank, prize and circular picture. Every constructor ends in init, so the bound fields
 * are ready once construction returns. A caller then uses either setWinner for a real entry or
 * setAdViewAll to turn the same view into a "view all" tile.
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
import com.velvonix.tictokgame.model.Users.UserRankModel;

public class UserRankView extends FrameLayout {

    @BindView(R.id.rank) TextView mRank;

    @BindView(R.id.prizeMoney) TextView prizeMoney;

    @BindView(com.cydeno.games.R.id.profileImage) ImageView mImageView;

    public UserRankView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public UserRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserRankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserRankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, the layout's children are added to this view and inflate returns
        // this view itself, so the binding searches this FrameLayout.
        View rankLayout = LayoutInflater.from(context).inflate(R.layout.user_rank_view, this, true);
        ButterKnife.bind(this, rankLayout);
    }

    /**
     * Rank becomes INVISIBLE, which keeps its space so the tile lines up with ranked entries. The
     * prize text becomes the view_all_arrow string with ic_arrow_right after it, spaced by
     * margin_2, and the picture becomes ic_view_all.
     */
    public void setAdViewAll(OnClickListener onClickListener) {
        mRank.setVisibility(View.INVISIBLE);
        prizeMoney.setText(getContext().getText(R.string.view_all_arrow));
        prizeMoney.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                R.drawable.ic_arrow_right), null);
        prizeMoney.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(
                R.dimen.margin_2));
        mImageView.setImageResource(R.drawable.ic_view_all);
        // A null listener leaves any earlier click listener in place rather than removing it.
        if(onClickListener != null ) {
            setOnClickListener(onClickListener);
        }
    }

    public void setWinner(UserRankModel winner) {
        prizeMoney.setText(getResources().getString(R.string.currency_value_string,
                winner.getAmount()));
        mRank.setText(winner.getUserRank());

        // Same circular load as in UserRankHolder: centerCrop, then a circular
        // RoundedBitmapDrawable replaces the plain bitmap. profile_dummy shows in the meantime,
        // and the memory cache is skipped.
        Glide.with(getContext()).load(winner.getProfileImageUrl()).asBitmap().centerCrop()
                .placeholder(R.drawable.profile_dummy).skipMemoryCache(true)
                .into(new BitmapImageViewTarget(mImageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mImageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}

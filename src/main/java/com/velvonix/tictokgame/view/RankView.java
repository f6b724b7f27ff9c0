/*
 * A compound view that inflates view_user_rank into itself and shows an integer rank in its one
 * bound text view. Each constructor goes through the same inflate-and-bind step.
 */
package com.velvonix.tictokgame.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvonix.tictokgame.R;

public class RankView extends FrameLayout {

    @BindView(R.id.tvrank)
    TextView mRank;

    public RankView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // The layout's content becomes children of this FrameLayout, and ButterKnife then fills
        // mRank from it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_user_rank, this, true);
        ButterKnife.bind(this, view);
    }

    public void setRank(int rank) {
        // String.valueOf is needed because setText(int) would treat the rank as a string resource
        // id instead of showing the number.
        mRank.setText(String.valueOf(rank));
    }
}

/*
 * A compound view that shows a countdown in a single text view. setupTimer turns an absolute end
 * time into the time left, using ServerTime's server clock. It then builds and starts a Counter
 * that is given mTimer and the finish listener. Only one Counter is kept: a new setup cancels the
 * old one, and detaching from the window cancels the current one.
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
import com.velvonix.tictokgame.timeUtils.Counter;
import com.velvonix.tictokgame.timeUtils.ServerTime;

public class DealTimerView extends FrameLayout {
    @BindView(R.id.timer)
    TextView mTimer;

    private Counter counter;

    public DealTimerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DealTimerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DealTimerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DealTimerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_deal_timer, this, true);
        ButterKnife.bind(this, view);
    }

    public void setupTimer(long endTime, Counter.CounterFinishListener listener) {
        // Cancelling first keeps two counters from driving mTimer at once when setupTimer is
        // called again.
        if (counter != null) {
            counter.cancel();
        }
        // Example: endTime 1,000,000 with a server time of 940,000 leaves 60,000 ms; the time left
        // comes from the server clock, not the device clock.
        long leftInMills = endTime - ServerTime.getServerTimeInMilliS();
        counter = new Counter.Builder(leftInMills)
            .setView(mTimer)
            .setOnFinishListener(listener)
            .build();
        counter.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // counter is still null if setupTimer was never called.
        if (counter != null) {
            counter.cancel();
        }
        super.onDetachedFromWindow();
    }
}

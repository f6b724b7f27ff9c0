/*
 * Click listener that drops repeated taps. onClick measures the time since the previous click with
 * SystemClock.uptimeMillis and calls onSingleClick only when more than one second has passed.
 */
package com.velvonix.tictokgame.interfaces;

import android.os.SystemClock;
import android.view.View;

abstract public class OnSingleClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long thisClickTime = SystemClock.uptimeMillis();
        long thisClickTimeInLong = thisClickTime - lastClickTime;
        // Updated on every click, even a dropped one, so steady rapid tapping keeps restarting the
        // one-second window.
        lastClickTime = thisClickTime;
        if (thisClickTimeInLong > 1 * 1000) {
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}

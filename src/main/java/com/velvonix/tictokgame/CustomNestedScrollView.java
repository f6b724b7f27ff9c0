/*
 * Nested scroll view that lets its children keep a touch gesture once the finger has travelled
 * further sideways than up or down. Travel is summed as the absolute per-event steps since
 * ACTION_DOWN, so back-and-forth movement adds to the totals instead of cancelling out. Ties, and
 * every action other than a horizontal-dominant move, go to the normal NestedScrollView
 * interception.
 */
package com.velvonix.tictokgame;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomNestedScrollView extends NestedScrollView {

    private float lastTouchX;
    private float lastTouchY;
    private float totalDeltaX;
    private float totalDeltaY;
    private int edgeSlop;

    public CustomNestedScrollView(Context context) {
        super(context);
        initEdgeSlop(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEdgeSlop(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEdgeSlop(context);
    }

    private void initEdgeSlop(Context context) {
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each new touch so that one gesture's travel does not carry into the
                // next.
                totalDeltaY = 0;
                totalDeltaX = 0;
                this.lastTouchX = ev.getX();
                this.lastTouchY = ev.getY();
                this.computeScroll();
                break;

            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                // Example: moves of (+5, +2) then (-3, +1) give totalDeltaX 8 and totalDeltaY 3,
                // so interception is refused; equal totals fall through to super.
                totalDeltaX += Math.abs(currentX - lastTouchX);
                totalDeltaY += Math.abs(currentY - lastTouchY);

                lastTouchX = currentX;
                lastTouchY = currentY;

                // mostly horizontal movement: let the children handle it
                if (totalDeltaX > totalDeltaY) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent( ev );
    }
}

/*
 * A spinner Drawable: a white stroked arc of fixed radius, centred in its bounds, whose start and
 * sweep angles advance on every animation frame. The animator listener and draw share the two
 * angle fields: the listener advances them and asks for a redraw, and draw reads them. setVisible
 * stops the animation when the drawable is hidden and starts it again when it is shown.
 */
package com.velvonix.tictokgame.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.velvonix.tictokgame.R;

public class ProgressDrawable extends Drawable {
    private final Paint paint;
    private final int arcRadius;
    private int startAngle;
    private int sweepAngle;
    private final ValueAnimator valueAnimator;

    public ProgressDrawable(Context context) {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(context.getResources().getDimensionPixelOffset(R.dimen.margin_4));
        sweepAngle = 0;
        startAngle = 0;
        // The animated values 0..10 are never read; the animator is only a per-frame tick. It
        // starts here and repeats until the drawable is hidden (see setVisible).
        valueAnimator = ValueAnimator.ofInt(0, 10);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The sweep grows twice as fast as the start moves, so the arc lengthens as it
                // turns until the wrap below cuts it back.
                startAngle = startAngle + 3;
                sweepAngle = sweepAngle + 6;
                if (startAngle > 360) {
                    startAngle = startAngle % 360;
                }
                // Only values above 360 wrap, so a sweep of exactly 360 is drawn as a full circle.
                // The next frame gives 366, which wraps to 6, a short arc again.
                if (sweepAngle > 360) {
                    sweepAngle = sweepAngle % 360;
                }
                // invalidateSelf asks the drawable's callback, normally the hosting view, to
                // redraw with the new angles.
                invalidateSelf();
            }
        });
        valueAnimator.setDuration(1000);
        // The animated value is ignored, so the duration and interpolator do not change the 3- and
        // 6-degree steps; the spin speed follows the frame rate.
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.start();
        arcRadius = context.getResources().getDimensionPixelOffset(R.dimen.margin_20);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final int height = getBounds().height();
        final int width = getBounds().width();
        final int radius = height / 2;
        // The square is centred horizontally and at half the height. Example: bounds 200 by 100
        // with arcRadius 40 give the rect (60, 10, 140, 90).
        RectF rect =
            new RectF(width / 2 - arcRadius, radius - arcRadius, width / 2 + arcRadius, radius + arcRadius);
        canvas.drawArc(rect, startAngle, sweepAngle, false, paint);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        // Showing starts the animator only if it is not already running; hiding cancels it, so no
        // frames are requested while the drawable is invisible.
        if (visible) {
            if (!valueAnimator.isStarted()) {
                valueAnimator.start();
            }
        } else {
            valueAnimator.cancel();
        }
        return changed;
    }

    public void setBackgroundColor(@ColorInt int color) {
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public void setColorFilter(int color, @NonNull PorterDuff.Mode mode) {
        super.setColorFilter(color, mode);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because only the arc is painted and the rest of the bounds stays
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }
}

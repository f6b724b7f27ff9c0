/*
 * A Drawable that fills its bounds down to a downward-bulging curve, drawn as one large circle in
 * a solid color. The curve reaches the bottom edge at the centre and about 80% of the height at
 * the sides. The fill starts as denim_blue, and setBackgroundColor replaces it for later draws.
 */
package com.velvonix.tictokgame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.velvonix.tictokgame.R;

public class CurvedDrawable extends Drawable {
    private final Paint fillPaint;
    private Paint secondaryPaint = null;
    private Context context;

    public CurvedDrawable(Context context) {
        this.context = context;
        fillPaint = new Paint();
        fillPaint.setColor(context.getResources().getColor(R.color.denim_blue));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Radius of the circle whose arc rises by the given height across the full width
        final int height = getBounds().height();
        final int width = getBounds().width();
        final int heightRatio = (int) (height * 0.8);
        // arc must be at least 1: a zero bound height makes it 0, and the integer division below
        // then throws ArithmeticException.
        final int arc = height - heightRatio;
        // Example: bounds 400 wide and 100 high give heightRatio 80 and arc 20, so radius = 160000
        // / 160 + 10 = 1010. The centre sits at (200, -910), so the circle touches y = 100 at x =
        // 200 and passes about y = 80 at both sides.
        final int radius = ((width * width) / (8 * arc)) + (int) (0.5 * arc);
        canvas.drawCircle(width / 2, height - radius, radius, fillPaint);
        int color1 = context.getResources().getColor(R.color.gradient_start);
        int color2 = context.getResources().getColor(R.color.gradient_first);
        int color3 = context.getResources().getColor(R.color.gradient_start);
        int color4 = context.getResources().getColor(R.color.gradient_end);
    }

    public void setBackgroundColor(@ColorInt int color) {
        fillPaint.setColor(color);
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
        // TRANSLUCENT because only part of the bounds is painted.
        return PixelFormat.TRANSLUCENT;
    }
}

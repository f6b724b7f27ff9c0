package com.velvonix.tictokgame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that draws its image inside a circle centred in the view, the circle's diameter
 * being the shorter side.
 */
public class CurvedImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public CurvedImageView(Context context) {
        super(context);
    }

    public CurvedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurvedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

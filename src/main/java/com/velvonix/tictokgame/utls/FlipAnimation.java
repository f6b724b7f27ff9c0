package com.velvonix.tictokgame.utls;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a card over around its vertical axis: the front view turns away, and half-way the back
 * view takes its place and turns in. With the same view for both it flips the one view.
 */
public class FlipAnimation extends Animation {

    private static final long DURATION = 150;

    private final View fromView;
    private final View toView;
    private Camera camera;
    private float centerX;
    private float centerY;
    private boolean swapped;

    public FlipAnimation(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;
        setDuration(DURATION);
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // 0..90 degrees for the front, then -90..0 for the back.
        float degrees = 180f * interpolatedTime;
        if (interpolatedTime >= 0.5f) {
            degrees -= 180f;
            if (!swapped) {
                swapped = true;
                if (fromView != toView) {
                    fromView.setVisibility(View.GONE);
                    toView.setVisibility(View.VISIBLE);
                }
            }
        }
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}

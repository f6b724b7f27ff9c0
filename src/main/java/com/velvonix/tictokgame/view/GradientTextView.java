package com.velvonix.tictokgame.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view whose letters are painted with a top-to-bottom gradient, from the text colour to the
 * same colour at a third of its brightness.
 */
public class GradientTextView extends AppCompatTextView {

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            applyGradient();
        }
    }

    private void applyGradient() {
        int startColor = getCurrentTextColor();
        int endColor = darken(startColor);
        getPaint().setShader(new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
    }

    private static int darken(int color) {
        int alpha = color >>> 24;
        int red = ((color >> 16) & 0xff) / 3;
        int green = ((color >> 8) & 0xff) / 3;
        int blue = (color & 0xff) / 3;
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }
}

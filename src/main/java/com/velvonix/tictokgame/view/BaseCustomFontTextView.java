/*
 * A TextView base whose constructors each set a typeface that FontCache loads from the asset path
 * a subclass returns from getFontName. FontCache keeps one Typeface per path and falls back to
 * Typeface.DEFAULT when loading fails.
 */
package com.velvonix.tictokgame.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public abstract class BaseCustomFontTextView extends AppCompatTextView {
    public static final boolean IS_CUSTOM_FONT_ALLOWED = true;

    public BaseCustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(attrs);
    }

    public BaseCustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public BaseCustomFontTextView(Context context) {
        super(context);
        applyCustomFont(null);
    }

    /**
     * Runs from the base constructors before a subclass's own field initializers have run, so the
     * returned name must not depend on subclass instance fields.
     */
    protected abstract String getFontName();

    private void applyCustomFont(AttributeSet attrs) {
        Typeface customFont = FontCache.get(getFontName(), getContext());
        setTypeface(customFont);
    }
}

/*
 * Text view variant whose only job is to name its font. All three constructors pass straight
 * through to BaseCustomFontTextView.
 */
package com.velvonix.tictokgame.customfonttextview;

import android.content.Context;
import android.util.AttributeSet;

import com.velvonix.tictokgame.view.BaseCustomFontTextView;

public class MediumMontserratTextView extends BaseCustomFontTextView {
    public MediumMontserratTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MediumMontserratTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumMontserratTextView(Context context) {
        super(context);
    }

    @Override
    protected String getFontName() {
        // The path is relative to the assets root. It must match the asset file exactly, including
        // case.
        return "font/montserrat_medium.ttf";
    }
}

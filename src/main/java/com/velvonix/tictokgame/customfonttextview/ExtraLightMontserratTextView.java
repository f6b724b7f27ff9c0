/*
 * Text view variant whose only job is to name its font. The three constructors pass straight
 * through to BaseCustomFontTextView.
 */
package com.velvonix.tictokgame.customfonttextview;

import android.content.Context;
import android.util.AttributeSet;

import com.velvonix.tictokgame.view.BaseCustomFontTextView;

public class ExtraLightMontserratTextView extends BaseCustomFontTextView {

    public ExtraLightMontserratTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExtraLightMontserratTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraLightMontserratTextView(Context context) {
        super(context);
    }

    @Override
    protected String getFontName() {
        // The path is relative to the assets root, so moving or renaming the font file means
        // changing this string.
        return "fonts/Montserrat-ExtraLight.ttf";
    }
}

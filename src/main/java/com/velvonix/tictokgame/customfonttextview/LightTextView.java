/*
 * Text view that applies a light Montserrat typeface from the app's assets in every constructor,
 * covering both XML inflation and creation in code.
 */
package com.velvonix.tictokgame.customfonttextview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LightTextView extends AppCompatTextView {
    public LightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadLightFont();
    }

    public LightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadLightFont();
    }

    public LightTextView(Context context) {
        super(context);
        loadLightFont();
    }

    private void loadLightFont() {
        // The font is skipped in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode()) {
            // createFromAsset throws if this file is missing from assets, so the view cannot be
            // built.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "font/montserrat_light.ttf");
            setTypeface(typeface);
        }
    }
}

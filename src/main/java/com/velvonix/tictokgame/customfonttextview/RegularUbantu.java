/*
 * Text view that applies a regular Montserrat typeface from the app's assets in every constructor,
 * so XML inflation and creation in code both get the font.
 */
package com.velvonix.tictokgame.customfonttextview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RegularUbantu extends AppCompatTextView {
    public RegularUbantu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadRegularFont();
    }

    public RegularUbantu(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadRegularFont();
    }

    public RegularUbantu(Context context) {
        super(context);
        loadRegularFont();
    }

    private void loadRegularFont() {
        // The preview in the layout editor reports isInEditMode as true, so it keeps the default
        // font.
        if (!isInEditMode()) {
            // A missing asset makes createFromAsset throw, and construction fails.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "font/montserrat_regular.ttf");
            setTypeface(typeface);
        }
    }
}

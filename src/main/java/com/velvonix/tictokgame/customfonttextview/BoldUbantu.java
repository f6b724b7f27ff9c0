/*
 * Text view that applies a bold Montserrat typeface loaded from the app's assets in each of its
 * three constructors, so it gets the font whether it is inflated from XML or created in code.
 */
package com.velvonix.tictokgame.customfonttextview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class BoldUbantu extends AppCompatTextView {
    public BoldUbantu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBoldFont();
    }

    public BoldUbantu(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBoldFont();
    }

    public BoldUbantu(Context context) {
        super(context);
        loadBoldFont();
    }

    private void loadBoldFont() {
        // isInEditMode is true in the layout editor preview, so the preview keeps the default
        // font.
        if (!isInEditMode()) {
            // createFromAsset throws if the path is not found in assets, which makes construction
            // of the view fail.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "font/montserrat_bold.ttf");
            setTypeface(typeface);
        }
    }
}

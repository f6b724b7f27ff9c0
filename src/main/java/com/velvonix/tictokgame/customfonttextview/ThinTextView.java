/*
 * Text view that applies a thin Montserrat typeface from assets in every constructor. It extends
 * the platform TextView rather than AppCompatTextView.
 */
package com.velvonix.tictokgame.customfonttextview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ThinTextView extends TextView {
    public ThinTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadThinFont();
    }

    public ThinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadThinFont();
    }

    public ThinTextView(Context context) {
        super(context);
        loadThinFont();
    }

    private void loadThinFont() {
        // Skipped in the layout editor preview, which keeps the default font.
        if (!isInEditMode()) {
            // createFromAsset throws when this path is absent from assets.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "font/montserrat_thin.ttf");
            setTypeface(typeface);
        }
    }
}

package com.velvonix.tictokgame.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view used by the list rows (dates, tags). It shows its text as set, on as many lines as the
 * layout allows.
 */
public class MLTextView extends AppCompatTextView {

    public MLTextView(Context context) {
        super(context);
    }

    public MLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package com.velvonix.tictokgame.utls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * The on/off "notify me" button of a deal row; its look is set by the row (text colour,
 * select/deselect background).
 */
public class Toggle extends ToggleButton {

    public Toggle(Context context) {
        super(context);
    }

    public Toggle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toggle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

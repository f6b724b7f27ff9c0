/*
 * Text field that, on release of the back key, clears its own focus and hides the soft keyboard,
 * consuming that event. Other keys, and the back key's press, go to the default pre-IME handling.
 */
package com.velvonix.tictokgame;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

public class CustomBackEditText extends AppCompatEditText {

    public CustomBackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * On back key release, hides keyboard and clears focus
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}

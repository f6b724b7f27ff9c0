/*
 * Click callback that passes the clicked view and its list position.
 */
package com.velvonix.tictokgame.interfaces;

import android.view.View;

public interface OnClicklisteners {
    void OnClick(View view, int position);
}

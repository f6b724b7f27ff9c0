/*
 * Click callback with no arguments, for a single action.
 */
package com.velvonix.tictokgame.interfaces;

public interface OnNextClicklisteners {
    void OnClick();
}

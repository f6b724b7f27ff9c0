/*
 * Item click callback that passes two string values to the listener.
 */
package com.velvonix.tictokgame.interfaces;

public interface OnItemClicklisteners {
    void OnItemlick(String val1, String val2);
}

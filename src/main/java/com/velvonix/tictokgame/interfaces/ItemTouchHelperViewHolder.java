/*
 * Callbacks a list row implements, one run on selection and one on clearing.
 */
package com.velvonix.tictokgame.interfaces;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}

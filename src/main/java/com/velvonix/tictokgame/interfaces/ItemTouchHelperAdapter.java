/*
 * Contract for a list adapter to move one item from one position to another.
 */
package com.velvonix.tictokgame.interfaces;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
}

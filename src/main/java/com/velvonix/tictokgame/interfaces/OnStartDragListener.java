/*
 * Callback asking the listener to start dragging the given RecyclerView row.
 */
package com.velvonix.tictokgame.interfaces;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}

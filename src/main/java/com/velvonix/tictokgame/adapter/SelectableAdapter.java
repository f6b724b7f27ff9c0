package com.velvonix.tictokgame.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that adds a selection ability to its items by keeping
 * a boolean state per position.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private static final String TAG = SelectableAdapter.class.getSimpleName();

    /**
     * Keys are adapter positions and only selected ones are stored. Selection follows positions,
     * not items, if the list is reordered.
     */
    private SparseBooleanArray selectedItems;

    /**
     * Instantiates a new SelectableAdapter with an empty array of selected items;
     */
    public SelectableAdapter() {
        selectedItems = new SparseBooleanArray();
    }

    /**
     * Indicates whether the item at the specified position is selected.
     *
     * @param position The position to check
     * @return Returns true if the item is selected, false otherwise
     */
    public boolean isSelected(int position) {
        // Builds the full list of selected positions on every call, so the cost grows with the
        // number selected.
        return getSelectedItems().contains(position);
    }

    /**
     * Toggle the selection status of the item at the specified position.
     *
     * @param position The position to toggle
     */
    public void toggleSelection(int position) {
        if (selectedItems.get(position, false))
            selectedItems.delete(position);
        else
            selectedItems.put(position, true);
        notifyItemChanged(position);
    }

    /**
     * Same toggle, but without notifyItemChanged. The caller must refresh the row itself.
     */
    public void toggleSelection2(int position) {
        if (selectedItems.get(position, false))
            selectedItems.delete(position);
        else
            selectedItems.put(position, true);
    }

    /**
     * Clear the selection status for all items
     */
    public void clearSelection() {
        // The positions are copied before clearing, so the rows that were selected can still be
        // redrawn afterwards.
        List<Integer> selection = getSelectedItems();
        selectedItems.clear();
        for (Integer i : selection) {
            notifyItemChanged(i);
        }
    }

    /**
     * Count the selected items
     *
     * @return Selected items count
     */
    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Indicates the list of selected items
     *
     * @return List of selected item positions
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items =
                new ArrayList<Integer>(selectedItems.size());
        // SparseBooleanArray keeps its keys sorted, so positions come out in ascending order.
        for (int i = 0; i < selectedItems.size(); ++i) {
            items.add(selectedItems.keyAt(i));
            Log.e("TAG", " get add selected value "+selectedItems.keyAt(i));
        }
        return items;
    }

}

/*
 * Wraps a CategoryItem with a selection flag stored in this class's own field.
 */
package com.velvonix.tictokgame.model;

public class SelectableItem extends CategoryItem {

    private boolean selected;

    /**
     * Passes only the category's name and id to the super constructor, then stores the selection
     * flag.
     */
    public SelectableItem(CategoryItem item, boolean selected) {
        super(item.getCatName(), item.getCatId());
        this.selected = selected;
    }

    /**
     * Reads this class's own selected field.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

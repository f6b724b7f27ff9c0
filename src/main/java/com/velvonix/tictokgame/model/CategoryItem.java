/*
 * Selectable category entry that holds a name, an id and a selected flag. Equality depends on the
 * category name alone.
 */
package com.velvonix.tictokgame.model;

public class CategoryItem {
    public CategoryItem() {
    }

    boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public CategoryItem(String cat, String id) {
        this.catName = cat;
        this.catId = id;
    }

    String catName;
    String catId;

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    @Override
    public boolean equals(Object obj) {
        // Only catName is compared, so two items with different ids but the same name count as
        // equal. A non-CategoryItem argument throws ClassCastException, and a null name throws
        // NullPointerException.
        if (obj != null && ((CategoryItem) obj).getCatName().equals(this.getCatName())) {
            return true;
        } else {
            return false;
        }
    }
}

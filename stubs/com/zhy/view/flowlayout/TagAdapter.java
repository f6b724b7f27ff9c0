// Stand-in for the zhy FlowLayout library's tag adapter (com.zhy:flowlayout-lib), which is not served
// here: the tag data, the view for each tag, and the positions to show selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> tagDatas;
    private final Set<Integer> checkedPositions = new HashSet<>();
    private TagFlowLayout attachedLayout;

    public TagAdapter(List<T> datas) {
        this.tagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /** Marks these positions selected and shows it in the layout the adapter is set on. */
    public void setSelectedList(Set<Integer> set) {
        checkedPositions.clear();
        if (set != null) {
            checkedPositions.addAll(set);
        }
        if (attachedLayout != null) {
            attachedLayout.onSelectedListChanged(checkedPositions);
        }
    }

    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    void attach(TagFlowLayout layout) {
        this.attachedLayout = layout;
    }
}

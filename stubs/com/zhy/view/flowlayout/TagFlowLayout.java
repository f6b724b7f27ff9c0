// Stand-in for the zhy FlowLayout library's tag layout (com.zhy:flowlayout-lib), which is not served
// here: a FlowLayout of one view per adapter item; tapping a tag toggles its selection (the view's
// selected state) and tells the OnSelectListener the whole selected set.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter tagAdapter;
    private final Set<Integer> selectedView = new HashSet<>();
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        adapter.attach(this);
        removeAllViews();
        selectedView.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(tagView);
        }
        onSelectedListChanged(adapter.getPreCheckedList());
    }

    void onSelectedListChanged(Set<Integer> positions) {
        selectedView.clear();
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = positions.contains(i);
            getChildAt(i).setSelected(selected);
            if (selected) {
                selectedView.add(i);
            }
        }
    }

    private void toggle(int position) {
        View tagView = getChildAt(position);
        if (selectedView.remove(position)) {
            tagView.setSelected(false);
        } else {
            selectedView.add(position);
            tagView.setSelected(true);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selectedView));
        }
    }
}

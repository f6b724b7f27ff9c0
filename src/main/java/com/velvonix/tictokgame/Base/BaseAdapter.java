/*
 * Puts a loading footer row after a subclass's data rows. The row count, the view type and the
 * binding all find the footer's place from the current data size. A subclass therefore supplies
 * only item holders and item binding.
 */
package com.velvonix.tictokgame.Base;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.List;

/**
 * RecyclerView adapter over the list a subclass returns from getDataList, followed by a loading
 * footer row while the footer is enabled. The footer starts enabled: a paged list shows it until
 * the last page has arrived and setFooterEnabled(false) removes it.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    /**
     * Only needs to differ from VIEW_TYPE_ITEM; onCreateViewHolder checks for it to build the
     * footer instead of asking the subclass.
     */
    private static final int VIEW_TYPE_FOOTER = 1001;

    private boolean footerEnabled = true;

    public abstract List<T> getDataList();

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setFooterEnabled(boolean footerEnabled) {
        if (this.footerEnabled != footerEnabled) {
            this.footerEnabled = footerEnabled;
            // A full refresh, because the row count changes by one at the end.
            notifyDataSetChanged();
        }
    }

    private int getDataCount() {
        List<T> data = getDataList();
        // A null list counts as empty, so with the footer on the adapter still shows one row, the
        // footer alone.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemCount() {
        // Example: 10 data items with the footer on gives 11 rows.
        return getDataCount() + (footerEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the data: with 10 items, position 10 is the footer and 0 to 9
        // are items.
        return footerEnabled && position == getDataCount() ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            // Built in code with no layout: a full-width row with a centred spinner.
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            footer.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new FooterViewHolder(footer);
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer needs no binding, so the subclass only sees positions below the data count,
        // which match its list indices.
        if (!(holder instanceof FooterViewHolder)) {
            bindItemViewHolder(holder, position);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(FrameLayout itemView) {
            super(itemView);
        }
    }
}

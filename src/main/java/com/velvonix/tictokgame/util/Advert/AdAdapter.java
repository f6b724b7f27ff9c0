/*
 * The layout is recomputed on each call to getItemCount, getItemViewType and onBindViewHolder.
 * getAdCount decides how many slots fit, and getAdPosition places slot i in the combined list.
 * isAdPosition and getDataPosition then turn a list position into either an ad or a
 * wrapped-adapter row. Ad holders are built here and kept in adHolders so that destroyViews can
 * release them.
 */
package com.velvonix.tictokgame.util.Advert;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and puts ad rows between its rows: the first at firstAdIndex, then one
 * after every noOfDataBetweenAds rows, at most limitOfAds, and only where data rows exist up to
 * that point. With native ads disabled it shows the wrapped rows only. The owner calls
 * notifyDataSetChanged() here after changing the wrapped adapter.
 */
public class AdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder routes on this value alone, so it must not equal any view type of the
     * wrapped adapter.
     */
    private static final int VIEW_TYPE_AD = 0x7ad0ad;

    private final Activity activity;
    private final RecyclerView.Adapter adapter;
    private final List<NativeAdViewHolder> adHolders = new ArrayList<>();

    private int firstAdIndex = 0;
    private int limitOfAds = 3;
    private int noOfDataBetweenAds = 4;

    public AdAdapter(Activity activity, RecyclerView.Adapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public void setFirstAdIndex(int firstAdIndex) {
        this.firstAdIndex = Math.max(0, firstAdIndex);
    }

    public void setLimitsOfAds(int limitOfAds) {
        this.limitOfAds = Math.max(0, limitOfAds);
    }

    public void setNoOfDataBetweenAds(int noOfDataBetweenAds) {
        this.noOfDataBetweenAds = Math.max(1, noOfDataBetweenAds);
    }

    private int getAdCount() {
        int dataCount = adapter.getItemCount();
        if (dataCount == 0 || !AdUtils.isNativeAdEnable()) {
            return 0;
        }
        int count = 0;
        // Slot i counts while its data offset firstAdIndex + i * noOfDataBetweenAds is at most the
        // row count. With the defaults and 10 rows, offsets 0, 4 and 8 fit, giving 3 ads; the <=
        // lets an ad follow the last row.
        while (count < limitOfAds && firstAdIndex + count * noOfDataBetweenAds <= dataCount) {
            count++;
        }
        return count;
    }

    private int getAdPosition(int adIndex) {
        // The + 1 accounts for the earlier ad that shifts each later slot. With the defaults,
        // slots sit at 0, 5 and 10.
        return firstAdIndex + adIndex * (noOfDataBetweenAds + 1);
    }

    private boolean isAdPosition(int position) {
        int adCount = getAdCount();
        for (int i = 0; i < adCount; i++) {
            if (getAdPosition(i) == position) {
                return true;
            }
        }
        return false;
    }

    private int getDataPosition(int position) {
        int adCount = getAdCount();
        int adsBefore = 0;
        for (int i = 0; i < adCount; i++) {
            // Only ads strictly before a position shift it. With ads at 0, 5 and 10, position 6
            // maps to row 4 and position 12 to row 9.
            if (getAdPosition(i) < position) {
                adsBefore++;
            }
        }
        return position - adsBefore;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + getAdCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return VIEW_TYPE_AD;
        }
        return adapter.getItemViewType(getDataPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            NativeAdViewHolder holder = NativeAdViewHolder.getNativeAdHolder(activity, parent);
            adHolders.add(holder);
            return holder;
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routes by holder class. Binding an ad holder only calls bind, which loads at most once
        // per holder.
        if (holder instanceof NativeAdViewHolder) {
            ((NativeAdViewHolder) holder).bind();
        } else {
            adapter.onBindViewHolder(holder, getDataPosition(position));
        }
    }

    /**
     * Releases every ad view made so far.
     */
    public void destroyViews() {
        for (NativeAdViewHolder holder : adHolders) {
            holder.destroyView();
        }
        adHolders.clear();
    }
}

package com.velvonix.tictokgame.gameFragment.CardGame;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the cards out as a stack in the middle of the RecyclerView. Adapter position 0 is child 0
 * and the top card; the next few cards sit under it, each a little lower and smaller so that their
 * edges show. Cards past the visible depth are not laid out.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {

    private static final int MAX_VISIBLE_CARDS = 4;
    private static final float SCALE_STEP = 0.05f;
    private static final int OFFSET_DP = 8;

    private final int offsetPx;

    public CardLayoutManager(Context context) {
        offsetPx = (int) (OFFSET_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), MAX_VISIBLE_CARDS);
        for (int position = 0; position < count; position++) {
            View card = recycler.getViewForPosition(position);
            // Added in position order, so child i is the card at adapter position i.
            addView(card);
            measureChildWithMargins(card, 0, 0);
            int width = getDecoratedMeasuredWidth(card);
            int height = getDecoratedMeasuredHeight(card);
            int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2
                    + position * offsetPx;
            layoutDecoratedWithMargins(card, left, top, left + width, top + height);
            float scale = 1f - position * SCALE_STEP;
            card.setScaleX(scale);
            card.setScaleY(scale);
        }
    }
}

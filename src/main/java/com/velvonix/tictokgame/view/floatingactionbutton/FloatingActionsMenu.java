package com.velvonix.tictokgame.view.floatingactionbutton;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A floating button that opens a column of menu entries above it. The entries are the views given
 * as children in the layout; the toggle button is added below them. Collapsed, only the toggle
 * button shows and the entries take no touches.
 */
public class FloatingActionsMenu extends LinearLayout {

    private static final long ANIMATION_DURATION = 200;

    private FloatingActionButton mToggleButton;
    private boolean mExpanded;
    private OnFloatingActionsMenuUpdateListener mListener;

    public FloatingActionsMenu(Context context) {
        super(context);
        init(context);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        mToggleButton = new FloatingActionButton(context);
        mToggleButton.setImageResource(android.R.drawable.ic_input_add);
        mToggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        addView(mToggleButton, params);
        // Entries start hidden; the menu opens only from the toggle button.
        collapseImmediately();
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        mListener = listener;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void toggle() {
        if (mExpanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        if (mExpanded) {
            return;
        }
        mExpanded = true;
        for (View entry : getEntries()) {
            entry.setVisibility(VISIBLE);
            entry.setAlpha(0f);
            entry.animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
        }
        mToggleButton.animate().rotation(45f).setDuration(ANIMATION_DURATION).start();
        changeChildTouchStatus(true);
        if (mListener != null) {
            mListener.onMenuExpanded();
        }
    }

    public void collapse() {
        collapse(false);
    }

    /**
     * Closes the menu at once, without the fade.
     */
    public void collapseImmediately() {
        collapse(true);
    }

    private void collapse(boolean immediately) {
        boolean wasExpanded = mExpanded;
        mExpanded = false;
        changeChildTouchStatus(false);
        for (final View entry : getEntries()) {
            entry.animate().cancel();
            if (immediately) {
                entry.setVisibility(GONE);
            } else {
                entry.animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // A quick re-open during the fade keeps the entry showing.
                        if (!mExpanded) {
                            entry.setVisibility(GONE);
                        }
                    }
                }).start();
            }
        }
        mToggleButton.animate().cancel();
        if (immediately) {
            mToggleButton.setRotation(0f);
        } else {
            mToggleButton.animate().rotation(0f).setDuration(ANIMATION_DURATION).start();
        }
        if (wasExpanded && mListener != null) {
            mListener.onMenuCollapsed();
        }
    }

    /**
     * Lets the menu entries take touches (true) or not (false). The toggle button always does.
     */
    public void changeChildTouchStatus(boolean enabled) {
        for (View entry : getEntries()) {
            entry.setEnabled(enabled);
        }
    }

    private java.util.List<View> getEntries() {
        java.util.List<View> entries = new java.util.ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mToggleButton) {
                entries.add(child);
            }
        }
        return entries;
    }

    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }
}

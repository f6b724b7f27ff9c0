/*
 * Binds four views from a PrizeListFragment layout into the fragment's fields, then clears them
 * again. The constructor looks up each view by id under the source view, casts it to the field's
 * type and stores it on the fragment; unbind later nulls all four and works only once.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class PrizeListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; null afterwards marks bindings as cleared.
   */
  private PrizeListFragment boundFragment;

  @UiThread
  public PrizeListFragment_ViewBinding(PrizeListFragment boundFragment, View source) {
    this.boundFragment = boundFragment;

    // Required lookups throw when an id is absent, so a layout without these views fails here.
    boundFragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.prize_list_view,
        "field 'mRecyclerView'", RecyclerView.class);
    boundFragment.mSubTitleView = Utils.findRequiredViewAsType(source, R.id.rank_sub_title,
        "field 'mSubTitleView'", TextView.class);
    // This id comes from com.cydeno.games.R rather than the app's own R class.
    boundFragment.mTopContainer = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.topContainer,
        "field 'mTopContainer'", LinearLayout.class);
    boundFragment.mRankTitle =
        Utils.findRequiredViewAsType(source, R.id.rank_title, "field 'mRankTitle'",
            TextView.class);
  }

  @CallSuper @Override public void unbind() {
    PrizeListFragment boundFragment = this.boundFragment;
    // A second unbind call fails here.
    if (boundFragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundFragment = null;

    // Nulling drops the fragment's references to views of a layout it no longer shows.
    boundFragment.mRecyclerView = null;
    boundFragment.mSubTitleView = null;
    boundFragment.mTopContainer = null;
    boundFragment.mRankTitle = null;
  }
}

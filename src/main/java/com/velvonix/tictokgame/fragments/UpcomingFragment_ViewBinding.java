/*
 * Generated ButterKnife binding that fills the five view fields of UpcomingFragment from the
 * inflated layout and sets them to null again on unbind. ButterKnife.bind in onCreateView creates
 * it. Each lookup is required, so a layout missing one of these ids fails while binding instead of
 * leaving a null field.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class UpcomingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which marks the binding as cleared.
   */
  private UpcomingFragment target;

  @UiThread
  public UpcomingFragment_ViewBinding(UpcomingFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvUpcomingChallenges, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDealsView = Utils.findRequiredViewAsType(source, R.id.llNoDeals, "field 'mNoDealsView'", LinearLayout.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.pbUpcomingChallenges, "field 'mProgressView'", ProgressBar.class);
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.upcomingNetworkErr, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mServerErrorView = Utils.findRequiredViewAsType(source, R.id.upcomingServerErr, "field 'mServerErrorView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingFragment target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references after unbind means the fragment no longer holds views from the
    // destroyed layout.
    target.mRecyclerView = null;
    target.mNoDealsView = null;
    target.mProgressView = null;
    target.mNetworkErrorView = null;
    target.mServerErrorView = null;
  }
}

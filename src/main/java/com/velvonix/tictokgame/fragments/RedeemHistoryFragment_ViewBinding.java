/*
 * Binds RedeemHistoryFragment's four view fields to views found by id in an inflated layout,
 * failing if any is missing or has another type. unbind nulls them again and may run only once.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class RedeemHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private RedeemHistoryFragment target;

  @UiThread
  public RedeemHistoryFragment_ViewBinding(RedeemHistoryFragment target, View source) {
    this.target = target;

    // The quoted field description appears in the error raised when the id is missing or the
    // view's type differs.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvRedeemHistory, "field 'mRecyclerView'", RecyclerView.class);
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mServerErrorView = Utils.findRequiredViewAsType(source, R.id.server_error, "field 'mServerErrorView'", LinearLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemHistoryFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the destroyed views.
    target.mRecyclerView = null;
    target.mNetworkErrorView = null;
    target.mServerErrorView = null;
    target.mNoDataView = null;
  }
}

/*
 * ButterKnife binding for BaseRecyclerViewFragment. The constructor looks up six views in the
 * inflated root and assigns them to the fragment's fields, and unbind sets those fields back to
 * null. findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout
 * must contain all six ids. unbind may run only once; a second call throws IllegalStateException
 * because target is cleared first.
 */
package com.velvonix.tictokgame.Base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydeno.games.R;

public class BaseRecyclerViewFragment_ViewBinding implements Unbinder {
  private BaseRecyclerViewFragment target;

  @UiThread
  public BaseRecyclerViewFragment_ViewBinding(BaseRecyclerViewFragment target, View source) {
    this.target = target;

    // The quoted field names are used only in the exception message when a lookup fails.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.networkError, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mServerErrorView = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.ServerError, "field 'mServerErrorView'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, com.razorpay.R.id.title, "field 'title'", TextView.class);
    target.mMainContainer = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.containerView, "field 'mMainContainer'", LinearLayout.class);
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.headerContainer, "field 'mHeaderContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    // Nulling the views drops the fragment's references to the destroyed view hierarchy.
    target.mRecyclerView = null;
    target.mNetworkErrorView = null;
    target.mServerErrorView = null;
    target.title = null;
    target.mMainContainer = null;
    target.mHeaderContainer = null;
  }
}

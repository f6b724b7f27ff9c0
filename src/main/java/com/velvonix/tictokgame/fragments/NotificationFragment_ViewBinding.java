/*
 * Connects NotificationFragment's five view fields to the views with matching ids in the inflated
 * layout, and sets them back to null on unbind. The constructor fails at once if a required view
 * is missing or has the wrong type.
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

public class NotificationFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind and is null afterward; a second unbind call is detected this way and
   * throws.
   */
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is absent or the view is not
    // of the stated class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvNotifications, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.pbNotifications, "field 'mProgressView'", LinearLayout.class);
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.notificationsNetworkErr, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mServerErrorView = Utils.findRequiredViewAsType(source, R.id.notificationsServerErr, "field 'mServerErrorView'", LinearLayout.class);
    target.mNoNotificationsView = Utils.findRequiredViewAsType(source, R.id.llNoNotification, "field 'mNoNotificationsView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressView = null;
    target.mNetworkErrorView = null;
    target.mServerErrorView = null;
    target.mNoNotificationsView = null;
  }
}

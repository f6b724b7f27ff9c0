/*
 * Binds and clears DealTimerView's single timer field: the constructor finds the required TextView
 * by id in the source view, and unbind nulls it.
 */
package com.velvonix.tictokgame.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class DealTimerView_ViewBinding implements Unbinder {
  private DealTimerView target;

  @UiThread
  public DealTimerView_ViewBinding(DealTimerView target) {
    // The view is its own source, since it inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public DealTimerView_ViewBinding(DealTimerView target, View source) {
    this.target = target;

    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealTimerView target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimer = null;
  }
}

/*
 * Binds the rank text view of a RankView to its mRank field and clears it again. The unbind call
 * works once and throws on a second call.
 */
package com.velvonix.tictokgame.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class RankView_ViewBinding implements Unbinder {
  private RankView target;

  @UiThread
  public RankView_ViewBinding(RankView target) {
    // Passing target as both arguments means RankView is itself the View that is searched for
    // R.id.tvrank.
    this(target, target);
  }

  @UiThread
  public RankView_ViewBinding(RankView target, View source) {
    this.target = target;

    target.mRank = Utils.findRequiredViewAsType(source, R.id.tvrank, "field 'mRank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRank = null;
  }
}

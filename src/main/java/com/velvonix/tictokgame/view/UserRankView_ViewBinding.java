/*
 * Binds the rank text, prize text and profile image of a UserRankView to its fields and releases
 * them on unbind, which may be called only once.
 */
package com.velvonix.tictokgame.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class UserRankView_ViewBinding implements Unbinder {
  private UserRankView target;

  @UiThread
  public UserRankView_ViewBinding(UserRankView target) {
    this(target, target);
  }

  @UiThread
  public UserRankView_ViewBinding(UserRankView target, View source) {
    this.target = target;

    target.mRank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'mRank'", TextView.class);
    // The prize id here is prizeMoney, not the prize id used by the rank holder and
    // UserRankViewNew, matching this field's annotation in UserRankView.
    target.prizeMoney = Utils.findRequiredViewAsType(source, R.id.prizeMoney, "field 'prizeMoney'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.profileImage, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRankView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRank = null;
    target.prizeMoney = null;
    target.mImageView = null;
  }
}

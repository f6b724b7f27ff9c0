/*
 * Fills and clears the two view fields of a ContestRankView. The constructor looks up each
 * required view by id in the source view and casts it to its field type, and unbind sets the
 * fields back to null.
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

public class ContestRankView_ViewBinding implements Unbinder {
  private ContestRankView target;

  @UiThread
  public ContestRankView_ViewBinding(ContestRankView target) {
    // A ContestRankView is its own view source, since it inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public ContestRankView_ViewBinding(ContestRankView target, View source) {
    this.target = target;

    target.prizeMoney = Utils.findRequiredViewAsType(source, R.id.prizeMoney, "field 'prizeMoney'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.profileImage, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestRankView target = this.target;
    // unbind works only once; a second call throws because the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prizeMoney = null;
    target.mImageView = null;
  }
}

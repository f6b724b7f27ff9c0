/*
 * Fills and clears all eight widget fields of a JackpotUserRankHolder from a given row view. Only
 * the two-argument constructor exists, because the holder is not a View and its widgets must come
 * from the source passed in.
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

public class JackpotUserRankHolder_ViewBinding implements Unbinder {
  private JackpotUserRankHolder target;

  @UiThread
  public JackpotUserRankHolder_ViewBinding(JackpotUserRankHolder target, View source) {
    this.target = target;

    target.mRank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'mRank'", TextView.class);
    target.prizeMoney = Utils.findRequiredViewAsType(source, R.id.prize, "field 'prizeMoney'", TextView.class);
    target.mProfileImage = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.profileImage, "field 'mProfileImage'", ImageView.class);
    target.currentAttempt = Utils.findRequiredViewAsType(source, R.id.currentAttempt, "field 'currentAttempt'", TextView.class);
    target.bestAttempt = Utils.findRequiredViewAsType(source, R.id.bestAttempt, "field 'bestAttempt'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.name, "field 'mName'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'mMessage'", TextView.class);
    // The rounded background only needs to be a View, so it is found without a typed cast.
    target.mRoundedBackground = Utils.findRequiredView(source, R.id.roundedBackground, "field 'mRoundedBackground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    JackpotUserRankHolder target = this.target;
    // unbind works once; the first call clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the eight bound fields is nulled, so the holder drops its references to the row's
    // views.
    target.mRank = null;
    target.prizeMoney = null;
    target.mProfileImage = null;
    target.currentAttempt = null;
    target.bestAttempt = null;
    target.mName = null;
    target.mMessage = null;
    target.mRoundedBackground = null;
  }
}

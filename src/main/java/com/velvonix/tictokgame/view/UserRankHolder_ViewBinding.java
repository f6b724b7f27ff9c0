/*
 * Connects the seven annotated views of UserRankHolder to a given row view and clears them again.
 * It has only the two-argument form, since the holder is not itself a View.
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

public class UserRankHolder_ViewBinding implements Unbinder {
  private UserRankHolder target;

  @UiThread
  public UserRankHolder_ViewBinding(UserRankHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view has the
    // wrong type. A layout lacking any of these views therefore fails here rather than later in a
    // setter.
    target.mRank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'mRank'", TextView.class);
    target.prizeMoney = Utils.findRequiredViewAsType(source, R.id.prize, "field 'prizeMoney'", TextView.class);
    target.mProfileImage = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.profileImage, "field 'mProfileImage'", ImageView.class);
    target.mTime = Utils.findRequiredViewAsType(source, com.razorpay.R.id.time, "field 'mTime'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.name, "field 'mName'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'mMessage'", TextView.class);
    // mRoundedBackground is a plain View, so no type cast is checked.
    target.mRoundedBackground = Utils.findRequiredView(source, R.id.roundedBackground, "field 'mRoundedBackground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRankHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of repeating the work.
    this.target = null;

    target.mRank = null;
    target.prizeMoney = null;
    target.mProfileImage = null;
    target.mTime = null;
    target.mName = null;
    target.mMessage = null;
    target.mRoundedBackground = null;
  }
}

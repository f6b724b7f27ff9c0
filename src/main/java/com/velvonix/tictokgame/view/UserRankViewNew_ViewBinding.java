/*
 * Wires the six annotated views of UserRankViewNew, a CircleImageView among them, to their ids and
 * clears them again on unbind. The one-argument constructor uses the view itself as the place to
 * search.
 */
package com.velvonix.tictokgame.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserRankViewNew_ViewBinding implements Unbinder {
  private UserRankViewNew target;

  @UiThread
  public UserRankViewNew_ViewBinding(UserRankViewNew target) {
    this(target, target);
  }

  @UiThread
  public UserRankViewNew_ViewBinding(UserRankViewNew target, View source) {
    this.target = target;

    // Every lookup throws, naming the field, when the id is absent or the view is of another type,
    // so the layout and the class must stay in step.
    target.mRank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'mRank'", TextView.class);
    target.prizeMoney = Utils.findRequiredViewAsType(source, R.id.prize, "field 'prizeMoney'", TextView.class);
    // UserRankViewNew imports com.cydeno.games.R while this file imports the tictokgame R.
    // Qualifying these two ids keeps both files pointing at the same ids.
    target.mProfileImage = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.profileImage, "field 'mProfileImage'", CircleImageView.class);
    target.mTime = Utils.findRequiredViewAsType(source, com.razorpay.R.id.time, "field 'mTime'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.name, "field 'mName'", TextView.class);
    // No type is given for mRoundedBackground because the field is a plain View.
    target.mRoundedBackground = Utils.findRequiredView(source, R.id.roundedBackground, "field 'mRoundedBackground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRankViewNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind throws rather than silently passing.
    this.target = null;

    target.mRank = null;
    target.prizeMoney = null;
    target.mProfileImage = null;
    target.mTime = null;
    target.mName = null;
    target.mRoundedBackground = null;
  }
}

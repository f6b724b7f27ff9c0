/*
 * Finds each view WinnerDetailsFragment declares by id in the inflated layout, checks it against
 * the expected type, and assigns it to the matching field. unbind() clears them all. A required
 * view that is missing from the layout makes construction fail.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class WinnerDetailsFragment_ViewBinding implements Unbinder {
  private WinnerDetailsFragment target;

  @UiThread
  public WinnerDetailsFragment_ViewBinding(WinnerDetailsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvWinnerDetails, "field 'mRecyclerView'", RecyclerView.class);
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.winnerDetailsNetworkErr, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mServerErrorView = Utils.findRequiredViewAsType(source, R.id.winnerDetailsServerErr, "field 'mServerErrorView'", LinearLayout.class);
    // userView is declared as a plain View, so no type check is applied here.
    target.userView = Utils.findRequiredView(source, R.id.user_winning_details, "field 'userView'");
    target.mTopContainer = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.topContainer, "field 'mTopContainer'", LinearLayout.class);
    target.mAllWinnersTitle = Utils.findRequiredViewAsType(source, R.id.all_winners_title, "field 'mAllWinnersTitle'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, com.razorpay.R.id.time, "field 'mTimeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinnerDetailsFragment target = this.target;
    // Clearing target before the fields means a repeated unbind throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to these views.
    target.mRecyclerView = null;
    target.mNetworkErrorView = null;
    target.mServerErrorView = null;
    target.userView = null;
    target.mTopContainer = null;
    target.mAllWinnersTitle = null;
    target.mTimeView = null;
  }
}

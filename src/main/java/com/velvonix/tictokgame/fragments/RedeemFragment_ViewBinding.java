/*
 * Connects RedeemFragment's annotated view fields to the views of an inflated layout, and clears
 * them again. The constructor looks up each id in the source view and casts the result to the
 * field's type. unbind nulls every one of those fields and may run only once.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.view.floatingactionbutton.FloatingActionsMenu;

/**
 * ButterKnife.bind in RedeemFragment.onCreateView creates this binding and returns it, and the
 * fragment keeps it as its unbinder.
 */
public class RedeemFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private RedeemFragment target;

  @UiThread
  public RedeemFragment_ViewBinding(RedeemFragment target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when the id is not found in source
    // or the view found has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvRedeem, "field 'mRecyclerView'", RecyclerView.class);
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mServerErrorView = Utils.findRequiredViewAsType(source, R.id.server_error, "field 'mServerErrorView'", LinearLayout.class);
    target.mHistoryButton = Utils.findRequiredViewAsType(source, R.id.menuHistory, "field 'mHistoryButton'", RelativeLayout.class);
    target.mRedeemBlockContainer = Utils.findRequiredViewAsType(source, R.id.redeem_block_container, "field 'mRedeemBlockContainer'", LinearLayout.class);
    // These ids come from com.cydeno.games.R rather than this package's R. They must match the ids
    // that RedeemFragment annotates with that same R class.
    target.mQuickHelp = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.menuHelp, "field 'mQuickHelp'", RelativeLayout.class);
    target.mChampions = Utils.findRequiredViewAsType(source, R.id.menuChampions, "field 'mChampions'", RelativeLayout.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
    target.floatingActionsMenu2 = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.floatingActionsMenu, "field 'floatingActionsMenu2'", FloatingActionsMenu.class);
    target.fabOverlay = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.fabOverlay, "field 'fabOverlay'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemFragment target = this.target;
    // A second call fails here, so RedeemFragment nulls its unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the fragment holding no views once its view is destroyed.
    target.mRecyclerView = null;
    target.mNetworkErrorView = null;
    target.mServerErrorView = null;
    target.mHistoryButton = null;
    target.mRedeemBlockContainer = null;
    target.mQuickHelp = null;
    target.mChampions = null;
    target.mLevel = null;
    target.floatingActionsMenu2 = null;
    target.fabOverlay = null;
  }
}

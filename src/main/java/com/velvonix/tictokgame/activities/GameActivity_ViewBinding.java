package com.velvonix.tictokgame.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class GameActivity_ViewBinding implements Unbinder {
  private GameActivity activity;

  @UiThread
  public GameActivity_ViewBinding(GameActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameActivity_ViewBinding(GameActivity target, View source) {
    this.activity = target;

    // Each lookup throws if the id is missing from the layout or has a different view type.
    target.mGameFooterView = Utils.findRequiredViewAsType(source, R.id.game_footer_view, "field 'mGameFooterView'", LinearLayout.class);
    target.mGoldBannerView = Utils.findRequiredViewAsType(source, R.id.gold_banner_view, "field 'mGoldBannerView'", ImageView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", LinearLayout.class);
    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivity target = this.activity;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mGameFooterView = null;
    target.mGoldBannerView = null;
    target.mProgressView = null;
    target.mMainContainer = null;
  }
}

/*
 * Connects a BuildGameFragment's package-private view fields to its inflated layout and clears
 * them again. The constructor finds eight views by id in source and assigns each to its field. Ids
 * written without a package come from the imported R class and the others from the app's own R.
 * Utils.findRequiredViewAsType fails if a view is missing or has another type. unbind sets the
 * same fields to null.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydeno.games.R;

public class BuildGameFragment_ViewBinding implements Unbinder {
  private BuildGameFragment target;

  @UiThread
  public BuildGameFragment_ViewBinding(BuildGameFragment target, View source) {
    this.target = target;

    // Every lookup is required, so the layout bound here must contain all eight ids with these
    // view types.
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'mProgressView'", LinearLayout.class);
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_view, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mServerErrorView = Utils.findRequiredViewAsType(source, R.id.server_error_view, "field 'mServerErrorView'", LinearLayout.class);
    target.mProgressMessage = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.progress_message, "field 'mProgressMessage'", TextView.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.countdownView, "field 'mCountdownView'", RelativeLayout.class);
    target.mCountdownTitle = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.tvStartingIn, "field 'mCountdownTitle'", TextView.class);
    target.mCountdownBody = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.tvCountdown, "field 'mCountdownBody'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildGameFragment target = this.target;
    // target is cleared by the first unbind, so a second call throws IllegalStateException instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressView = null;
    target.mNetworkErrorView = null;
    target.mServerErrorView = null;
    target.mProgressMessage = null;
    target.mCountdownView = null;
    target.mCountdownTitle = null;
    target.mCountdownBody = null;
    target.progressBar = null;
  }
}

/*
 * Binds the eight view fields of AppIntroActivity through ButterKnife's
 * Utils.findRequiredViewAsType and clears them again in unbind. Each lookup fails with the quoted
 * field name when a view is missing or has the wrong type, so the layout must contain every id.
 */
package com.velvonix.tictokgame.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.truecaller.android.sdk.TrueButton;
import com.cydeno.games.R;

import me.relex.circleindicator.CircleIndicator;

public class AppIntroActivity_ViewBinding implements Unbinder {
  private AppIntroActivity activity;

  @UiThread
  public AppIntroActivity_ViewBinding(AppIntroActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppIntroActivity_ViewBinding(AppIntroActivity target, View source) {
    // The target is kept so unbind can clear the same fields.
    this.activity = target;

    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", LinearLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.rl_app_intro, "field 'mContentView'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mCircleIndicator = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.circle_indicator, "field 'mCircleIndicator'", CircleIndicator.class);
    target.mTruecallerButton = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.true_caller_button, "field 'mTruecallerButton'", Button.class);
    target.mTrueButton = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.com_truecaller_android_sdk_truebutton, "field 'mTrueButton'", TrueButton.class);
    target.mPhoneVerifyButton = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.phone_verify_button, "field 'mPhoneVerifyButton'", Button.class);
    target.mOrView = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.rl_or_separator, "field 'mOrView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppIntroActivity target = this.activity;
    // A second unbind throws, because the first call sets the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling each view reference lets the views be released even while the activity object is
    // still reachable.
    target.progressView = null;
    target.mContentView = null;
    target.mViewPager = null;
    target.mCircleIndicator = null;
    target.mTruecallerButton = null;
    target.mTrueButton = null;
    target.mPhoneVerifyButton = null;
    target.mOrView = null;
  }
}

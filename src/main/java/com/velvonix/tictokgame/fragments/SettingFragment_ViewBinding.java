/*
 * Fills the four @BindView fields of SettingFragment from the inflated view and nulls them again
 * on unbind. SettingFragment calls ButterKnife.bind in onCreateView, which creates this binding.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type. The quoted field name appears in that error.
    target.currentLanguage = Utils.findRequiredViewAsType(source, R.id.current_language, "field 'currentLanguage'", TextView.class);
    target.logoutButton = Utils.findRequiredViewAsType(source, R.id.tvlogout, "field 'logoutButton'", TextView.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.new_update, "field 'updateButton'", LinearLayout.class);
    target.mRedeem = Utils.findRequiredViewAsType(source, R.id.redeemContainer, "field 'mRedeem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentLanguage = null;
    target.logoutButton = null;
    target.updateButton = null;
    target.mRedeem = null;
  }
}

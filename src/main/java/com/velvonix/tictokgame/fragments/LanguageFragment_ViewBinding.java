/*
 * Connects LanguageFragment's continueButton and mRadioGroup fields to the views with the matching
 * ids in the inflated layout, and sets them back to null on unbind.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;
import com.ralrotro.multilineradiogroup.MultiLineRadioGroup;

public class LanguageFragment_ViewBinding implements Unbinder {
  private LanguageFragment target;

  @UiThread
  public LanguageFragment_ViewBinding(LanguageFragment target, View source) {
    this.target = target;

    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continue_tab, "field 'continueButton'", Button.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.language_radio_group, "field 'mRadioGroup'", MultiLineRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageFragment target = this.target;
    // target is set to null after the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continueButton = null;
    target.mRadioGroup = null;
  }
}

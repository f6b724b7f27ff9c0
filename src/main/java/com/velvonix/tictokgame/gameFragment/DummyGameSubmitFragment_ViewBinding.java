/*
 * Looks up each of the four bound views of DummyGameSubmitFragment by id and stores it in its
 * field; Butterknife's findRequiredViewAsType throws if an id is missing or has another type.
 * unbind nulls all four fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.velvonix.tictokgame.gameFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class DummyGameSubmitFragment_ViewBinding implements Unbinder {
  private DummyGameSubmitFragment target;

  @UiThread
  public DummyGameSubmitFragment_ViewBinding(DummyGameSubmitFragment target, View source) {
    this.target = target;

    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmitButton'", Button.class);
    target.mAdPopup = Utils.findRequiredViewAsType(source, R.id.adPopup, "field 'mAdPopup'", CardView.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'mOkBtn'", Button.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'mCancelButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DummyGameSubmitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubmitButton = null;
    target.mAdPopup = null;
    target.mOkBtn = null;
    target.mCancelButton = null;
  }
}

/*
 * Fills the four @BindView fields of GameSubmitFragment by looking up each id in the inflated
 * view, and nulls them again on unbind. findRequiredViewAsType throws if an id is missing or the
 * view has another type, so the layout must contain all four views with the declared types.
 */
package com.velvonix.tictokgame.data.model.tournament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class GameSubmitFragment_ViewBinding implements Unbinder {
  private GameSubmitFragment target;

  @UiThread
  public GameSubmitFragment_ViewBinding(GameSubmitFragment target, View source) {
    this.target = target;

    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmitButton'", Button.class);
    target.mAdPopup = Utils.findRequiredViewAsType(source, R.id.adPopup, "field 'mAdPopup'", CardView.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'mOkBtn'", Button.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'mCancelButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameSubmitFragment target = this.target;
    // unbind works once: the first call nulls target, so a second call throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so a destroyed view
    // hierarchy is not kept alive through it.
    target.mSubmitButton = null;
    target.mAdPopup = null;
    target.mOkBtn = null;
    target.mCancelButton = null;
  }
}

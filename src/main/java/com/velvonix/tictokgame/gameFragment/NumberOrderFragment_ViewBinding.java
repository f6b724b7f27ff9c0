/*
 * Binds NumberOrderFragment's footer field. The constructor finds the required LinearLayout by id
 * in the source view and assigns it, and unbind sets the field back to null. unbind may run only
 * once; a second call throws IllegalStateException because target has already been cleared.
 */
package com.velvonix.tictokgame.gameFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class NumberOrderFragment_ViewBinding implements Unbinder {
  private NumberOrderFragment target;

  @UiThread
  public NumberOrderFragment_ViewBinding(NumberOrderFragment target, View source) {
    this.target = target;

    target.mGameFooterView = Utils.findRequiredViewAsType(source, R.id.game_footer_view, "field 'mGameFooterView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameFooterView = null;
  }
}

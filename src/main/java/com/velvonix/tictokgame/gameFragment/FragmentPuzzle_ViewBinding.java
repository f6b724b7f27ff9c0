/*
 * Connects the fragment's footer field to the game_footer_view layout in the given view, and
 * clears that field again on unbind.
 */
package com.velvonix.tictokgame.gameFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class FragmentPuzzle_ViewBinding implements Unbinder {
  private FragmentPuzzle target;

  @UiThread
  public FragmentPuzzle_ViewBinding(FragmentPuzzle target, View source) {
    this.target = target;

    target.mGameFooterView = Utils.findRequiredViewAsType(source, R.id.game_footer_view, "field 'mGameFooterView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPuzzle target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameFooterView = null;
  }
}

/*
 * Binds the two choice views of FragmentGameEitherOr by id on top of the base game bindings,
 * failing fast if either is missing or not a TextView. On unbind it clears them before delegating
 * to the base unbind; unbinding twice throws.
 */
package com.velvonix.tictokgame.gameFragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class FragmentGameEitherOr_ViewBinding extends BaseGameLayoutFragment_ViewBinding {
  private FragmentGameEitherOr target;

  @UiThread
  public FragmentGameEitherOr_ViewBinding(FragmentGameEitherOr target, View source) {
    super(target, source);

    this.target = target;

    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btnAgree, "field 'btnAgree'", TextView.class);
    target.btnNotAgree = Utils.findRequiredViewAsType(source, R.id.btnNotAgree, "field 'btnNotAgree'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentGameEitherOr target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAgree = null;
    target.btnNotAgree = null;

    super.unbind();
  }
}

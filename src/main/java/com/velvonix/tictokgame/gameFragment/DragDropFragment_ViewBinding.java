/*
 * Wires mAnswerLayout of DragDropFragment to the answer_layout FlowLayout after the base binding
 * runs, and clears it on unbind before the base class clears its own fields; a second unbind
 * throws.
 */
package com.velvonix.tictokgame.gameFragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

import org.apmem.tools.layouts.FlowLayout;

public class DragDropFragment_ViewBinding extends BaseGameLayoutFragment_ViewBinding {
  private DragDropFragment target;

  @UiThread
  public DragDropFragment_ViewBinding(DragDropFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mAnswerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'mAnswerLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    DragDropFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnswerLayout = null;

    super.unbind();
  }
}

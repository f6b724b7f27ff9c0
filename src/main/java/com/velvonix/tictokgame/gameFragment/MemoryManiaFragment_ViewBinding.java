/*
 * Assigns each bound field of the memory fragment (question labels, timer, card grid, submit view
 * and footer) from the given view, checking that each view exists and has the expected type.
 * unbind later nulls those same fields so the fragment no longer holds the views.
 */
package com.velvonix.tictokgame.gameFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class MemoryManiaFragment_ViewBinding implements Unbinder {
  private MemoryManiaFragment target;

  @UiThread
  public MemoryManiaFragment_ViewBinding(MemoryManiaFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing from the
    // layout or the view has the wrong type, so every listed view must be in the layout.
    target.questionNo = Utils.findRequiredViewAsType(source, R.id.tvQuestionNo, "field 'questionNo'", TextView.class);
    target.questionName = Utils.findRequiredViewAsType(source, R.id.tvQuestionName, "field 'questionName'", TextView.class);
    target.questionType = Utils.findRequiredViewAsType(source, R.id.tvQuestionType, "field 'questionType'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'timer'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvMemoryMania, "field 'mRecyclerView'", RecyclerView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.btnSubmitAnswer, "field 'submitButton'", TextView.class);
    target.mGameFooterView = Utils.findRequiredViewAsType(source, R.id.game_footer_view, "field 'mGameFooterView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryManiaFragment target = this.target;
    // Unbinding twice throws, since the first call drops the fragment reference before clearing
    // its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionNo = null;
    target.questionName = null;
    target.questionType = null;
    target.timer = null;
    target.mRecyclerView = null;
    target.submitButton = null;
    target.mGameFooterView = null;
  }
}

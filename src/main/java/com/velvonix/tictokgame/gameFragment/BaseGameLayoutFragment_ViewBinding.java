/*
 * Assigns the annotated view fields of a BaseGameLayoutFragment from a view tree and clears them
 * again on unbind. The constructor looks up each id in source and casts the view to the field's
 * type. Butter Knife's findRequiredViewAsType throws if a view is missing or of the wrong type,
 * and its message names the field. unbind may be called only once per binding.
 */
package com.velvonix.tictokgame.gameFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class BaseGameLayoutFragment_ViewBinding implements Unbinder {
  private BaseGameLayoutFragment target;

  @UiThread
  public BaseGameLayoutFragment_ViewBinding(BaseGameLayoutFragment target, View source) {
    this.target = target;

    target.mOptionView = Utils.findRequiredViewAsType(source, R.id.option_view, "field 'mOptionView'", LinearLayout.class);
    target.questionNo = Utils.findRequiredViewAsType(source, R.id.question_no, "field 'questionNo'", TextView.class);
    target.questionName = Utils.findRequiredViewAsType(source, R.id.txtQuestionName, "field 'questionName'", TextView.class);
    target.questionType = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'questionType'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.txtTimer, "field 'timer'", TextView.class);
    target.mQuestionImageView = Utils.findRequiredViewAsType(source, R.id.imgQuizImage, "field 'mQuestionImageView'", ImageView.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.btnSubmitAnswer, "field 'mSubmitButton'", Button.class);
    target.mContainer = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.main_container, "field 'mContainer'", LinearLayout.class);
    target.mGameFooterView = Utils.findRequiredViewAsType(source, R.id.game_footer_view, "field 'mGameFooterView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseGameLayoutFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference lets the views be released once the fragment's view is gone.
    target.mOptionView = null;
    target.questionNo = null;
    target.questionName = null;
    target.questionType = null;
    target.timer = null;
    target.mQuestionImageView = null;
    target.mSubmitButton = null;
    target.mContainer = null;
    target.mGameFooterView = null;
  }
}

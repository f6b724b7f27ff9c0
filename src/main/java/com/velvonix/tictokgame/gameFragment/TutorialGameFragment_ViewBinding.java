/*
 * Binds TutorialGameFragment's four view fields. The constructor looks each one up by id in the
 * source view, requiring it to exist with the stated type, and unbind sets them all back to null.
 * A second unbind call throws IllegalStateException because target has already been cleared, so
 * each binding instance can be released only once.
 */
package com.velvonix.tictokgame.gameFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

import pl.droidsonroids.gif.GifImageView;

public class TutorialGameFragment_ViewBinding implements Unbinder {
  private TutorialGameFragment target;

  @UiThread
  public TutorialGameFragment_ViewBinding(TutorialGameFragment target, View source) {
    this.target = target;

    target.questionName = Utils.findRequiredViewAsType(source, R.id.txtQuestionName, "field 'questionName'", TextView.class);
    target.questionType = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'questionType'", TextView.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.btnSubmitAnswer, "field 'mSubmitButton'", Button.class);
    target.mGifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'mGifView'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above instead
    // of touching the fragment again.
    this.target = null;

    target.questionName = null;
    target.questionType = null;
    target.mSubmitButton = null;
    target.mGifView = null;
  }
}

/*
 * Connects FinalResultFragment's annotated view fields to the views in its inflated layout and
 * clears them again. The constructor looks up each id under the source view and assigns the field,
 * failing with a message naming the field if a required view is missing or has the wrong type.
 * unbind detaches the target first, then nulls every field so the fragment holds no views after
 * teardown. A second unbind finds no target and throws, so each binding can be cleared only once.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.view.DealTimerView;

public class FinalResultFragment_ViewBinding implements Unbinder {
  private FinalResultFragment target;

  @UiThread
  public FinalResultFragment_ViewBinding(FinalResultFragment target, View source) {
    this.target = target;

    target.mQuestionLayout = Utils.findRequiredViewAsType(source, R.id.llanswer, "field 'mQuestionLayout'", LinearLayout.class);
    target.mDealTimerView = Utils.findRequiredViewAsType(source, R.id.dealTimerView, "field 'mDealTimerView'", DealTimerView.class);
    target.mPlayMoreButton = Utils.findRequiredViewAsType(source, R.id.playMore, "field 'mPlayMoreButton'", TextView.class);
    target.mViewAnswers = Utils.findRequiredViewAsType(source, R.id.view_answers, "field 'mViewAnswers'", TextView.class);
    target.mResultMessage = Utils.findRequiredViewAsType(source, R.id.resultMessage, "field 'mResultMessage'", TextView.class);
    // Only this field is looked up without a type check, since the fragment declares it as a plain
    // View.
    target.mUserRankView = Utils.findRequiredView(source, R.id.userRankLayout, "field 'mUserRankView'");
    target.mNativeAdLayout = Utils.findRequiredViewAsType(source, R.id.nativeAdLayout, "field 'mNativeAdLayout'", FrameLayout.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinalResultFragment target = this.target;
    // Guards against unbinding twice; the target is read into a local before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionLayout = null;
    target.mDealTimerView = null;
    target.mPlayMoreButton = null;
    target.mViewAnswers = null;
    target.mResultMessage = null;
    target.mUserRankView = null;
    target.mNativeAdLayout = null;
    target.mInfo = null;
  }
}

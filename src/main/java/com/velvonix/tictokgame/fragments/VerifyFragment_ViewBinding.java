/*
 * Connects each view field of VerifyFragment to the view with the matching id in the inflated
 * layout, with a type check on each, and on unbind releases the target and sets all those fields
 * back to null.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class VerifyFragment_ViewBinding implements Unbinder {
  private VerifyFragment target;

  /**
   * Each lookup passes a description of the field so that a missing required view produces an
   * error naming it. The field name and the id must stay in step with the layout.
   */
  @UiThread
  public VerifyFragment_ViewBinding(VerifyFragment target, View source) {
    this.target = target;

    target.mBackgroundView = Utils.findRequiredViewAsType(source, R.id.ll_verify_background, "field 'mBackgroundView'", LinearLayout.class);
    target.mPhoneVerifyView = Utils.findRequiredViewAsType(source, R.id.rl_phone_verify, "field 'mPhoneVerifyView'", RelativeLayout.class);
    target.mOtpVerifyView = Utils.findRequiredViewAsType(source, R.id.rl_otp_verify, "field 'mOtpVerifyView'", RelativeLayout.class);
    target.mPhoneVerifiedView = Utils.findRequiredViewAsType(source, R.id.ll_phone_verified, "field 'mPhoneVerifiedView'", LinearLayout.class);
    target.phoneNumberField = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'phoneNumberField'", EditText.class);
    target.otpField = Utils.findRequiredViewAsType(source, R.id.edt_otp, "field 'otpField'", EditText.class);
    target.submitNumberButton = Utils.findRequiredViewAsType(source, R.id.submit_number_button, "field 'submitNumberButton'", ImageView.class);
    target.editNumberButton = Utils.findRequiredViewAsType(source, R.id.edit_number_button, "field 'editNumberButton'", ImageView.class);
    target.submitOtpButton = Utils.findRequiredViewAsType(source, R.id.submit_otp_button, "field 'submitOtpButton'", ImageView.class);
    target.resendOtpButton = Utils.findRequiredViewAsType(source, R.id.resend_otp_button, "field 'resendOtpButton'", TextView.class);
    target.otpTimer = Utils.findRequiredViewAsType(source, R.id.tv_otp_timer, "field 'otpTimer'", TextView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyFragment target = this.target;
    // A second unbind throws. Clearing target before the fields prevents any later use of the
    // fragment through this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field keeps the fragment from holding references to its old views after
    // unbind.
    target.mBackgroundView = null;
    target.mPhoneVerifyView = null;
    target.mOtpVerifyView = null;
    target.mPhoneVerifiedView = null;
    target.phoneNumberField = null;
    target.otpField = null;
    target.submitNumberButton = null;
    target.editNumberButton = null;
    target.submitOtpButton = null;
    target.resendOtpButton = null;
    target.otpTimer = null;
    target.mProgressView = null;
  }
}

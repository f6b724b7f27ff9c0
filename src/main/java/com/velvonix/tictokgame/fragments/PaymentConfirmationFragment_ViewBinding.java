/*
 * Connects PaymentConfirmationFragment's btnPayTm and btnConfirmPayment fields to views in the
 * given layout, failing at once if either is missing or has the wrong type. unbind sets both
 * fields to null again.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class PaymentConfirmationFragment_ViewBinding implements Unbinder {
  private PaymentConfirmationFragment target;

  @UiThread
  public PaymentConfirmationFragment_ViewBinding(PaymentConfirmationFragment target, View source) {
    this.target = target;

    target.mPaytmBtn = Utils.findRequiredViewAsType(source, R.id.btnPayTm, "field 'mPaytmBtn'", LinearLayout.class);
    target.mConfirmPaymentBtn = Utils.findRequiredViewAsType(source, R.id.btnConfirmPayment, "field 'mConfirmPaymentBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentConfirmationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the null check above and
    // throws.
    this.target = null;

    target.mPaytmBtn = null;
    target.mConfirmPaymentBtn = null;
  }
}

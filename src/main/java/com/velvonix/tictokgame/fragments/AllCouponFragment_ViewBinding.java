/*
 * Connects the fragment's offerView field to the matching view in its inflated layout, and clears
 * it again on unbind. The constructor fails at once if the view is missing or has another type.
 * Unbind nulls both the field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.view.OfferView;
import com.cydeno.games.R;

public class AllCouponFragment_ViewBinding implements Unbinder {
  private AllCouponFragment target;

  @UiThread
  public AllCouponFragment_ViewBinding(AllCouponFragment target, View source) {
    this.target = target;

    target.offerView = Utils.findRequiredViewAsType(source, R.id.offerView, "field 'offerView'", OfferView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerView = null;
  }
}

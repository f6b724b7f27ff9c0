/*
 * Binds the seven product-detail views of a RedeemDetailsFragment layout into the fragment's
 * annotated fields and clears them on unbind. The constructor looks up each id under source as a
 * required view of the stated class. unbind() nulls the same fields once and throws if called
 * again.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class RedeemDetailsFragment_ViewBinding implements Unbinder {
  private RedeemDetailsFragment target;

  @UiThread
  public RedeemDetailsFragment_ViewBinding(RedeemDetailsFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the quoted field name
    // in the message.
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.tvProductTitle, "field 'productTitle'", TextView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'productImage'", ImageView.class);
    target.productLevel = Utils.findRequiredViewAsType(source, R.id.tvProductLevel, "field 'productLevel'", TextView.class);
    target.productDetails = Utils.findRequiredViewAsType(source, R.id.wvProductDetails, "field 'productDetails'", WebView.class);
    target.stockButton = Utils.findRequiredViewAsType(source, R.id.tvProductStock, "field 'stockButton'", TextView.class);
    target.redeemButton = Utils.findRequiredViewAsType(source, R.id.tvRedeemNow, "field 'redeemButton'", TextView.class);
    target.mProductInfoContainer = Utils.findRequiredViewAsType(source, R.id.product_info_container, "field 'mProductInfoContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemDetailsFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productTitle = null;
    target.productImage = null;
    target.productLevel = null;
    target.productDetails = null;
    target.stockButton = null;
    target.redeemButton = null;
    target.mProductInfoContainer = null;
  }
}

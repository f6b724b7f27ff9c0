/*
 * Fills ConnectFragment's bound view fields from an inflated layout and clears them again. The
 * constructor looks up each id in source, checks its type and assigns it to the matching field.
 * unbind sets every one of those fields to null and may be called only once.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvonix.tictokgame.R;

public class ConnectFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private ConnectFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type, and the message names
   * the field. The ids and types must match the annotations in ConnectFragment, including the
   * Facebook button id from com.cydeno.games.R.
   */
  @UiThread
  public ConnectFragment_ViewBinding(ConnectFragment target, View source) {
    this.target = target;

    target.mBackgroundView = Utils.findRequiredViewAsType(source, R.id.top_background_view, "field 'mBackgroundView'", LinearLayout.class);
    target.enterDetailsButton = Utils.findRequiredViewAsType(source, R.id.enter_details_button, "field 'enterDetailsButton'", Button.class);
    target.signUpOptionsView = Utils.findRequiredViewAsType(source, R.id.sign_up_options_view, "field 'signUpOptionsView'", LinearLayout.class);
    target.enterNameView = Utils.findRequiredViewAsType(source, R.id.enter_name_view, "field 'enterNameView'", LinearLayout.class);
    target.nameField = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'nameField'", EditText.class);
    target.submitNameButton = Utils.findRequiredViewAsType(source, R.id.submit_name_button, "field 'submitNameButton'", ImageView.class);
    target.applyReferralButton = Utils.findRequiredViewAsType(source, R.id.referral_code_button, "field 'applyReferralButton'", Button.class);
    target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mPhoneNumberView'", TextView.class);
    target.connectFacebookButton = Utils.findRequiredViewAsType(source, com.cydeno.games.R.id.connect_facebook_button, "field 'connectFacebookButton'", Button.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'continueButton'", Button.class);
    target.termsConditionsButton = Utils.findRequiredViewAsType(source, R.id.tv_terms_conditions, "field 'termsConditionsButton'", TextView.class);
    target.signUpTopView = Utils.findRequiredViewAsType(source, R.id.sign_up_top_view, "field 'signUpTopView'", LinearLayout.class);
    target.connectFacebookView = Utils.findRequiredViewAsType(source, R.id.connect_facebook_view, "field 'connectFacebookView'", RelativeLayout.class);
    target.mOrView = Utils.findRequiredViewAsType(source, R.id.or_view, "field 'mOrView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call fail at the check above.
    this.target = null;

    // Nulling the view references lets the destroyed view hierarchy be collected while the
    // fragment object itself stays alive, for example on the back stack.
    target.mBackgroundView = null;
    target.enterDetailsButton = null;
    target.signUpOptionsView = null;
    target.enterNameView = null;
    target.nameField = null;
    target.submitNameButton = null;
    target.applyReferralButton = null;
    target.mPhoneNumberView = null;
    target.connectFacebookButton = null;
    target.continueButton = null;
    target.termsConditionsButton = null;
    target.signUpTopView = null;
    target.connectFacebookView = null;
    target.mOrView = null;
  }
}

/*
 * Static entry points launch PaymentActivity for a result with a CreateOrderRequest. Helpers store
 * and read which payment gateways are enabled in the app's SharedPref. The codes 2, 0 and 3 stand
 * for Paytm, Instamojo and Razorpay both when flags are saved and in getGatewayType, which
 * PaymentActivity calls when routing and verifying.
 */
package com.velvonix.tictokgame.payment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.model.CreateOrderRequest;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class Payments {
    public static final String BUNDLE_CONTEST_ID = "bundle_contest_id";
    /**
     * Fragments must match this request code in onActivityResult to receive the payment result.
     */
    public static final int RESULT_CODE_PAYMENT = 2001;

    public static void redeemProduct(Fragment fragment, float amount, String orderID, String type, boolean payByPaytm) {
        // Unlike addCash, this passes the payByPaytm flag itself rather than a gateway code.
        CreateOrderRequest request = new CreateOrderRequest(amount, orderID, type, payByPaytm);
        Intent intent = new Intent(fragment.getContext(), PaymentActivity.class);
        intent.putExtra(PaymentActivity.CREATE_ORDER_RESPONSE, request);
        fragment.startActivityForResult(intent, RESULT_CODE_PAYMENT);
    }

    /**
     * Add Cash
     */
    public static void addCash(Fragment fragment, int amount, String couponCode, boolean payByPaytm) {
        // The flag is turned into a gateway code at launch time, using the Instamojo flag as
        // stored then.
        CreateOrderRequest request = CreateOrderRequest.createOrderForAddCash(
                amount, couponCode, getGatewayType(payByPaytm));
        Intent intent = new Intent(fragment.getContext(), PaymentActivity.class);
        intent.putExtra(PaymentActivity.CREATE_ORDER_RESPONSE, request);
        fragment.startActivityForResult(intent, RESULT_CODE_PAYMENT);
    }

    public static final int type_Razorpay = 3;

    public static int getGatewayType(boolean payByPaytm) {
        Boolean isInstamojoAvailable = AppApplication.getInstance().getSharedPref().isInstamojoGatewayEnable();
        // Examples: true gives 2, false with Instamojo enabled gives 0, and false otherwise gives
        // 3. The Razorpay flag is not consulted.
        return payByPaytm ? 2 : isInstamojoAvailable ? 0 : type_Razorpay;
    }

    public static void saveEnablePaymentGateways(@Nullable ArrayList<Integer> paymentTypes) {
        boolean isPayTmEnable = false, isInstamojoEnable = false, isRazorpayEnable = false;
        // A null list leaves all three flags false, so saving it disables every gateway. Codes
        // other than 0, 2 and 3 are ignored, and repeated codes change nothing.
        if (paymentTypes != null) {
            for (int i = 0; i < paymentTypes.size(); i++) {
                if (paymentTypes.get(i) == 2) {
                    isPayTmEnable = true;
                } else if (paymentTypes.get(i) == 0) {
                    isInstamojoEnable = true;
                } else if (paymentTypes.get(i) == 3) {
                    isRazorpayEnable = true;
                }
            }
        }
        SharedPref sharedPref = AppApplication.getInstance().getSharedPref();
        sharedPref.enablePaytmGateway(isPayTmEnable);
        sharedPref.enableInstamojoGateway(isInstamojoEnable);
        sharedPref.enablerazoPayGateway(isRazorpayEnable);
    }

    public static boolean isPaytmEnable() {
        return AppApplication.getInstance().getSharedPref().isPaytmGatewayEnable();
    }

    public static boolean isOtherPaymentMethodEnable() {
        SharedPref pref = AppApplication.getInstance().getSharedPref();
        // True when either the Instamojo or the Razorpay flag is set. Paytm is checked separately
        // by isPaytmEnable.
        return pref.isInstamojoGatewayEnable() || pref.isRazorpayGatewayEnable();
    }
}

// Stand-in for the Razorpay checkout SDK (com.razorpay:checkout), which is not served here: nothing is
// paid. open() answers the activity (when it is a PaymentResultWithDataListener) on the main thread
// with PAYMENT_CANCELED for the options' "order_id", unless a test has set nextPaymentId (and
// nextSignature): then the payment succeeds with them (used once).
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    /** Set by a test to have the next checkout succeed with this payment id and signature. */
    public static String nextPaymentId;
    public static String nextSignature;

    private static boolean preloaded;

    public static void preload(Context context) {
        preloaded = true;
    }

    public void open(final Activity activity, JSONObject options) {
        final String orderId = options.optString("order_id", null);
        final String paymentId = nextPaymentId;
        final String signature = nextSignature;
        nextPaymentId = null;
        nextSignature = null;
        if (!(activity instanceof PaymentResultWithDataListener)) {
            return;
        }
        final PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paymentId != null) {
                    listener.onPaymentSuccess(paymentId, new PaymentData(orderId, paymentId, signature));
                } else {
                    listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled by user",
                            new PaymentData(orderId, null, null));
                }
            }
        });
    }
}

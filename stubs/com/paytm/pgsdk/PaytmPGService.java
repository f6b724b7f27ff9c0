// Stand-in for the Paytm payment SDK's service (com.paytm:pgplussdk), which is not served here:
// nothing is paid. startPaymentTransaction answers on the main thread as if the user backed out
// (onBackPressedCancelTransaction), unless a test has set nextResponse: then that bundle is the
// transaction response (used once). Without an initialized order it reports a UI error.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    /** Set by a test to have the next transaction answer with this response (e.g. RESPCODE, ORDERID). */
    public static Bundle nextResponse;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** The certificate is not used here. */
    public synchronized void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
                                                     boolean sendAllChecksumResponseParamsToPG,
                                                     final PaytmPaymentTransactionCallback callback) {
        final boolean hasOrder = order != null;
        final Bundle response = nextResponse;
        nextResponse = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!hasOrder) {
                    callback.someUIErrorOccurred("Order is not initialized");
                } else if (response != null) {
                    callback.onTransactionResponse(response);
                } else {
                    callback.onBackPressedCancelTransaction();
                }
            }
        });
    }
}

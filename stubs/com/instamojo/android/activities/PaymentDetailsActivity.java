// Stand-in for the Instamojo SDK's payment screen (com.instamojo:android-sdk), which is not served
// here: nothing is paid. It finishes at once with RESULT_CANCELED and the order's "orderId" and
// "transactionID" but no "paymentID", unless a test has set nextPaymentId: then it finishes with
// RESULT_OK and that "paymentID" (used once).
package com.instamojo.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.instamojo.android.models.Order;

public class PaymentDetailsActivity extends Activity {

    /** Set by a test to have the next payment succeed with this payment id. */
    public static String nextPaymentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Order order = (Order) getIntent().getSerializableExtra("order");
        String paymentId = nextPaymentId;
        nextPaymentId = null;

        Intent data = new Intent();
        if (order != null) {
            data.putExtra("orderId", order.getId());
            data.putExtra("transactionID", order.getTransactionID());
        }
        if (paymentId != null && order != null) {
            data.putExtra("paymentID", paymentId);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }
}

// Stand-in for the Razorpay checkout SDK's result listener (com.razorpay:checkout), which is not served here.
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData);

    void onPaymentError(int code, String response, PaymentData paymentData);
}

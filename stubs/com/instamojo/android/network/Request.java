// Stand-in for the Instamojo SDK's order request (com.instamojo:android-sdk), which is not served here:
// there is no Instamojo server, so execute() answers on the main thread with an Order made from the
// given ids, or with an error when the access token or the order id is empty.
package com.instamojo.android.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.instamojo.android.callbacks.OrderRequestCallBack;
import com.instamojo.android.models.Order;

public class Request {

    private final String accessToken;
    private final String orderID;
    private final OrderRequestCallBack callBack;

    public Request(String accessToken, String orderID, OrderRequestCallBack callBack) {
        this.accessToken = accessToken;
        this.orderID = orderID;
        this.callBack = callBack;
    }

    public void execute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(orderID)) {
                    callBack.onFinish(null, new IllegalArgumentException("Access token and order id are required"));
                } else {
                    callBack.onFinish(new Order(orderID, orderID), null);
                }
            }
        });
    }
}

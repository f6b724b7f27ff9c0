// Stand-in for the Instamojo SDK's order callback (com.instamojo:android-sdk), which is not served here.
package com.instamojo.android.callbacks;

import com.instamojo.android.models.Order;

public interface OrderRequestCallBack {
    void onFinish(Order order, Exception error);
}

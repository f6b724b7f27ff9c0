/*
 * Builds a paged subscription-payments request body. The page index sits in a Request object,
 * serialized as PAGEINDEX under USER_SUBSCRIPTIONPAYMENTS.
 */
package com.velvonix.tictokgame.data.model.payment;

import com.google.gson.annotations.SerializedName;

public class SubscriptionHistoryRequest {


    @SerializedName("USER_SUBSCRIPTIONPAYMENTS")
    public Request request = new Request();

    public SubscriptionHistoryRequest(int pageIndex) {
        request.pageIndex = pageIndex;
    }


    public class Request {
        @SerializedName("PAGEINDEX")
        int pageIndex;

    }
}

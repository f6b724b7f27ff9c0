/*
 * Builds a request body that Gson writes as a DealModel under the ATTEMPT_DEDUCT key, with only
 * the deal id and coupon code set.
 */
package com.velvonix.tictokgame.data.model.deal;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.DealModel;

public class DealAttemptedRequest {

    @SerializedName("ATTEMPT_DEDUCT")
    public DealModel model;

    public DealAttemptedRequest(String dealId, String couponCode) {
        model = new DealModel();
        model.setId(dealId);
        model.setCouponCode(couponCode);
    }


}

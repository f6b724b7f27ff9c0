/*
 * Builds a request body that Gson writes as a DealModelNew under the WPLAY_DEDUCT key, with only
 * the deal id and coupon code set.
 */
package com.velvonix.tictokgame.data.model.deal;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.DealModelNew;

public class DealAttemptedNewRequest {

    @SerializedName("WPLAY_DEDUCT")
    public DealModelNew model;

    public DealAttemptedNewRequest(String dealId, String couponCode) {
        model = new DealModelNew();
        model.setId(dealId);
        model.setCouponCode(couponCode);
    }
}

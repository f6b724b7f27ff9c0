/*
 * Builds a request body pairing a package id with a coupon code; Gson writes it as
 * {"USER_DISCOUNTS":{"PACKAGEID":...,"COUPON_CODE":...}}, and under default Gson settings a null
 * argument drops its key from the output.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDiscountRequest implements Serializable {

    @SerializedName ("USER_DISCOUNTS")
    UserDiscounts userDiscounts = new UserDiscounts();

    public UserDiscountRequest(String packegeId, String coupanCode) {
        userDiscounts.packageId = packegeId;
        userDiscounts.couponCode = coupanCode;
    }

    class UserDiscounts implements Serializable {
        @SerializedName ("PACKAGEID")
        String packageId;
        @SerializedName ("COUPON_CODE")
        String couponCode;

    }

}

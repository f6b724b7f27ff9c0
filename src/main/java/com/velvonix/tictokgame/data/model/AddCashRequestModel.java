/*
 * Request body for the add-cash coupon check, wrapping fixed item type and platform values under
 * ValidCouponInput.
 */
package com.velvonix.tictokgame.data.model;

import com.google.gson.annotations.SerializedName;

public class AddCashRequestModel {
    @SerializedName("ValidCouponInput")
    public Data data = new Data();

    /**
     * Has no setters, so every instance serializes ADD_CASH and ANDROID.
     */
    public class Data {
        @SerializedName("ITEM_TYPE")
        String itemType = "ADD_CASH";
        @SerializedName("DEVICE_PLATFORM")
        String devicePlatform = "ANDROID";

    }
}

/*
 * Builds the CREATE_ORDER request body for a payment. The four-argument constructor fills a
 * product purchase with pay type 2 and a pay method chosen by the Paytm flag.
 * createOrderForAddCash fills a cash top-up with pay type 10, a coupon and a pay method given by
 * the caller. Both round the price through Constants.roundToDouble, and every other field keeps
 * its initializer value.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.utls.Constants;

import java.io.Serializable;

public class CreateOrderRequest implements Serializable {
    public CreateOrderRequest(float totalPrice, String productId, String userLevel, boolean payByPaytm) {
        this.order.payAmount = Constants.roundToDouble(totalPrice);
        this.order.productId = productId;
        this.order.userLevelUsed = userLevel;
        this.order.payType = 2;
        // Paytm maps to 2 and anything else to 0. isPayByPaytm reads this back by checking for 2.
        this.order.payMethod = payByPaytm ? 2 : 0;
    }

    /**
     * Leaves order at its initial values, including payMethod 2, so isPayByPaytm returns true
     * until the method is changed.
     */
    public CreateOrderRequest() {

    }

    /**
     * productId, userLevelUsed and contestType stay null in this path, because only amount, type,
     * coupon and method are set.
     */
    public static CreateOrderRequest createOrderForAddCash(float totalPrice, String coupon, int payMethod) {
        CreateOrderRequest model = new CreateOrderRequest();
        model.order.payAmount = Constants.roundToDouble(totalPrice);
        model.order.payType = 10;
        model.order.coupon = coupon;
        model.order.payMethod = payMethod;
        return model;
    }

    @SerializedName("CREATE_ORDER")
    public Order order = new Order();

    public class Order implements Serializable {

        @SerializedName("PRODUCTID")
        public String productId;
        @SerializedName("PAYAMOUNT")
        double payAmount;
        @SerializedName("PAY_METHOD")
        int payMethod = 2;
        @SerializedName("PAY_TYPE")
        int payType;
        @SerializedName("DEVICE_PLATFORM")
        String devicePlatform = "ANDROID";
        @SerializedName("PACKAGEID")
        String packageId = "0";
        @SerializedName("PACKAGE_AMOUNT")
        double packageAmount = 0;
        @SerializedName("CONTEST_TYPE")
        public String contestType;
        @SerializedName("USER_LEVEL_USED")
        String userLevelUsed;
        @SerializedName("COUPON")
        String coupon = "";
        @SerializedName("COUPON_AMOUNT")
        double couponAmount = 0;

        public double getPayAmount() {
            return payAmount;
        }

        public boolean isPayByPaytm() {
            return this.payMethod == 2;
        }

        public int getPay_type() {
            return payType;
        }

        public String getPackageId() {
            return packageId;
        }
    }
}

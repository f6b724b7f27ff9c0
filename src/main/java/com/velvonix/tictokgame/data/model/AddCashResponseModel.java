/*
 * Parses the add-cash coupon result, which carries all coupon pricing fields plus a minimum cash
 * amount.
 */
package com.velvonix.tictokgame.data.model;

import com.google.gson.annotations.SerializedName;

public class AddCashResponseModel
{


    @SerializedName("valid_couponsResult")
    public Data data;

    /**
     * Inherits the CouponCodeModel fields, so one parse also fills payable amount, discount and
     * wallet breakup.
     */
    public class Data extends CouponCodeModel
    {

    @SerializedName("MIN_CASH_AMOUNT")
    float minCashAmount=1;

        public float getMinCashAmount() {
            return minCashAmount;
        }

        public void setMinCashAmount(float minCashAmount) {
            this.minCashAmount = minCashAmount;
        }
    }

}

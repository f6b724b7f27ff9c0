/*
 * Holds the price outcome of applying a coupon: wallet amount used, payable amount, discount,
 * cashback flag, coupon description and code, plus a per-wallet AmountBreakup.
 * AddCashResponseModel.Data extends this class, so add-cash results carry the same fields. Text
 * fields default to "" and numbers to 0 when built in code.
 */
package com.velvonix.tictokgame.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponCodeModel implements Serializable {
    @SerializedName("WALLET_USED_AMOUNT")
    float walletUsedAmount;
    @SerializedName("PAY_AMOUNT")
    float payableAmount;
    /**
     * Has no SerializedName, so Gson maps it by the field name entryFee; setEntryFee fills it in
     * code.
     */
    float entryFee = 0;
    @SerializedName("DISCOUNT")
    float discount = 0;
    /**
     * When true, the discount is flagged as cashback rather than a price cut; no code here changes
     * payableAmount based on it.
     */
    @SerializedName("IS_CASHBACK")
    boolean cashBack = false;
    @SerializedName("COUPON_DESC")
    String couponDescription = "";
    @SerializedName("COUPON_CODE")
    String couponCode = "";
    /**
     * Null when WALLET_AMOUNT_USES is absent from the response.
     */
    @SerializedName("WALLET_AMOUNT_USES")
    public AmountBreakup amountBreakup;


    public float getWalletUsedAmount() {
        return walletUsedAmount;
    }

    public void setWalletUsedAmount(float walletUsedAmount) {
        this.walletUsedAmount = walletUsedAmount;
    }

    public float getEntryFee() {
        return entryFee;
    }

    public void setEntryFee(float entryFee) {
        this.entryFee = entryFee;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public boolean isCashBack() {
        return cashBack;
    }

    public void setCashBack(boolean cashBack) {
        this.cashBack = cashBack;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public float getPayableAmount() {
        return payableAmount;
    }

    public AmountBreakup getAmountBreakup() {
        return amountBreakup;
    }

    public void setAmountBreakup(AmountBreakup amountBreakup) {
        this.amountBreakup = amountBreakup;
    }

    public void setPayableAmount(float payableAmount) {
        this.payableAmount = payableAmount;
    }

}

/*
 * Carries one redemption record as Gson reads it: an id, the levels spent, an amount, a product
 * title and image name, a date, and redemption and payment statuses with a transaction id. It does
 * not implement Serializable, so Java object serialization of an instance throws
 * NotSerializableException.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

public class UserRedeemModel {
    /**
     * Fields are package-private, so classes in this package can read or change them directly,
     * bypassing the setters.
     */
    @SerializedName ("REDEEMID")
    String redeemId;
    /**
     * Primitive fields default to 0 when their keys are missing, so an absent AMOUNT or
     * USER_LEVEL_USED reads as zero rather than null.
     */
    @SerializedName ("USER_LEVEL_USED")
    int levelsUsed;
    @SerializedName ("AMOUNT")
    int amount;
    @SerializedName ("PRODUCTTITLE")
    String title;
    @SerializedName ("IMAGENAME")
    String imageUrl;
    /**
     * Gson parses this as a number, so a non-numeric value under REDEEM_DATE makes parsing throw
     * JsonSyntaxException.
     */
    @SerializedName ("REDEEM_DATE")
    long redeemDate;
    @SerializedName ("REDEEM_STATUS")
    String redeemStatus;
    @SerializedName ("TRANSACTIONID")
    String transactionId;
    @SerializedName ("PAYSTATUS")
    String payStatus;


    public String getRedeemId() {
        return redeemId;
    }

    public void setRedeemId(String redeemId) {
        this.redeemId = redeemId;
    }

    public int getLevelsUsed() {
        return levelsUsed;
    }

    public void setLevelsUsed(int levelsUsed) {
        this.levelsUsed = levelsUsed;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getRedeemDate() {
        return redeemDate;
    }

    public void setRedeemDate(long redeemDate) {
        this.redeemDate = redeemDate;
    }

    public String getRedeemStatus() {
        return redeemStatus;
    }

    public void setRedeemStatus(String redeemStatus) {
        this.redeemStatus = redeemStatus;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}

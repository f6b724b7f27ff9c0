/*
 * Extends CouponCodeModel with the package title, price, original price and duration, plus coupon,
 * invite and referral amounts read from JSON. The amount fields are float while most of their
 * setters take Integer, so whole numbers passed in are widened: setPackageAmount(499) makes
 * getPackageAmount() return 499.0f.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.CouponCodeModel;

import java.io.Serializable;

public class UserDiscountsResult extends CouponCodeModel implements Serializable {

    @SerializedName("PACKAGE_TITLE")
    @Expose
    private String packageTitle;
    @SerializedName("PACKAGE_AMOUNT")
    @Expose
    private float packageAmount;
    @SerializedName("PACKAGE_ORIGINAL_AMOUNT")
    @Expose
    private float packageOriginalAmount;
    @SerializedName("PACKAGE_DURATION")
    @Expose
    private String packageDuration;
    @SerializedName("COUPON_AMOUNT")
    @Expose
    private float couponAmount;
    @SerializedName("INVITE_AMOUNT")
    @Expose
    private float inviteAmount;
    @SerializedName("REFERRAL_AMOUNT")
    @Expose
    private float referralAmount;
    /**
     * Boxed Integer, unlike the float amounts: it stays null when SERVER_DATETIME is absent, while
     * a missing amount key reads as 0.0f.
     */
    @SerializedName("SERVER_DATETIME")
    @Expose
    private Integer serverDatetime;

    /**
     * @return The packageTitle
     */
    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String pACKAGETITLE) {
        this.packageTitle = pACKAGETITLE;
    }

    /**
     * @return The packageAmount
     */
    public float getPackageAmount() {
        return packageAmount;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException; the same holds for the
     * other setters here that take an Integer and store a float.
     */
    public void setPackageAmount(Integer pACKAGEAMOUNT) {
        this.packageAmount = pACKAGEAMOUNT;
    }

    /**
     * @return The packageOriginalAmount
     */
    public float getPackageOriginalAmount() {
        return packageOriginalAmount;
    }

    public void setPackageOriginalAmount(Integer pACKAGEORIGINALAMOUNT) {
        this.packageOriginalAmount = pACKAGEORIGINALAMOUNT;
    }

    /**
     * @return The packageDuration
     */
    public String getPackageDuration() {
        return packageDuration;
    }

    public void setPackageDuration(String pACKAGEDURATION) {
        this.packageDuration = pACKAGEDURATION;
    }

    /**
     * @return The couponAmount
     */
    public float getCouponAmount() {
        return couponAmount;
    }

    /**
     * Unlike most of its neighbours this setter takes a float, so fractional coupon amounts keep
     * their decimals.
     */
    public void setCouponAmount(float cOUPONAMOUNT) {
        this.couponAmount = cOUPONAMOUNT;
    }

    /**
     * @return The inviteAmount
     */
    public float getInviteAmount() {
        return inviteAmount;
    }

    public void setInviteAmount(Integer iNVITEAMOUNT) {
        this.inviteAmount = iNVITEAMOUNT;
    }

    /**
     * @return The referralAmount
     */
    public float getReferralAmount() {
        return referralAmount;
    }

    public void setReferralAmount(Integer rEFERRALAMOUNT) {
        this.referralAmount = rEFERRALAMOUNT;
    }

    /**
     * @return The serverDatetime
     */
    public Integer getServerDatetime() {
        return serverDatetime;
    }

    /**
     * Stores the boxed value as given, so null is accepted here and clears the field.
     */
    public void setServerDatetime(Integer sERVERDATETIME) {
        this.serverDatetime = sERVERDATETIME;
    }


}

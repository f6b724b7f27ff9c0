/*
 * Extends DealModel with the record of a deal the user played, won or missed. The added fields
 * cover the winner id and the date the winner was set. They also hold claim data: blocked and
 * claimed flags, product image, colour code, title, description and type. Last are the last claim,
 * claim, dispatch and delivery dates. UserDealInfoResponse holds lists of these records.
 */
package com.velvonix.tictokgame.data.model.deal;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.DealModel;

public class DealPlayedModel extends DealModel {

    @SerializedName("WINNERID")
    String winnerId;

    /**
     * Each date field is a long and stays 0 when its key is missing.
     */
    @SerializedName("WINNER_GEN_DATE")
    long winnerGeneratedDate;

    @SerializedName("CLAIM_BLOCKED")
    boolean claimBlocked;

    @SerializedName("CLAIM_PROD_IMAGE")
    String claimProductImage;

    @SerializedName("CLAIM_PROD_COLOR_CODE")
    String colorCode;

    @SerializedName("CLAIM_TITLE")
    String claimTitle;

    @SerializedName("CLAIM_DESCRIPTION")
    String claimDescription;

    @SerializedName("CLAIM_TYPE")
    int claimType;

    @SerializedName("DISPATCH_DATE")
    long prizeDispatchDate;

    @SerializedName("DELIVERED_DATE")
    long prizeDeliveryDate;

    @SerializedName("LAST_CLAIMDATE")
    long lastClaimDate;

    @SerializedName("CLAIMED")
    boolean claimed;

    @SerializedName("CLAIM_DATE")
    long claimDate;

    public boolean isClaimed() {
        return claimed;
    }

    public long getClaimDate() {
        return claimDate;
    }

    public long getPrizeDeliveryDate() {
        return prizeDeliveryDate;
    }

    public long getPrizeDispatchDate() {
        return prizeDispatchDate;
    }

    public long getLastClaimDate() {
        return lastClaimDate;
    }

    public String getWinnerId() {
        return winnerId;
    }

    /**
     * Returns WINNER_GEN_DATE, even though the method name ends in "Data".
     */
    public long getWinnerGeneratedData() {
        return winnerGeneratedDate;
    }

    /**
     * Returns the CLAIM_BLOCKED flag.
     */
    public boolean isClaimedBlocked() {
        return claimBlocked;
    }


    /**
     * The getm prefix on this getter and the two claim text getters below differs from the other
     * accessors, but each one returns its field unchanged.
     */
    public String getmClaimProductImage() {
        return claimProductImage;
    }

    public String getColorCode() {
        return colorCode;
    }


    public String getmClaimTitle() {
        return claimTitle;
    }


    public String getmClaimDescription() {
        return claimDescription;
    }


    public int getClaimType() {
        return claimType;
    }

    /**
     * claimType is the only field in this class with a setter.
     */
    public void setClaimType(int claimType) {
        this.claimType = claimType;
    }
}

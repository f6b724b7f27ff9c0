/*
 * Describes one winner tier of a deal, parsed from DealDetailsResponse's WINNER_RANGE list. It
 * holds the rank span from RANK_FROM to RANK_TO, the RANGE_WINNER count, the prize product's name
 * and its image.
 */
package com.velvonix.tictokgame.data.model.deal;

import com.google.gson.annotations.SerializedName;

public class WinnerRangeModel {
    @SerializedName("RANK_FROM")
    int startRank;

    @SerializedName("RANK_TO")
    int endRank;

    @SerializedName("RANGE_WINNER")
    int rangeWinner;

    /**
     * The IMAGENAME key fills productUrl.
     */
    @SerializedName("IMAGENAME")
    String productUrl;

    /**
     * The PRODUCT_NAME_CODE key fills productName.
     */
    @SerializedName("PRODUCT_NAME_CODE")
    String productName;

    public int getStartRank() {
        return startRank;
    }

    public void setStartRank(int startRank) {
        this.startRank = startRank;
    }

    public int getEndRank() {
        return endRank;
    }

    public void setEndRank(int endRank) {
        this.endRank = endRank;
    }

    public int getRangeWinner() {
        return rangeWinner;
    }

    public void setRangeWinner(int rangeWinner) {
        this.rangeWinner = rangeWinner;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}

/*
 * Builds the DEAL_DETAILS request body. Each of the two constructors fills one inner Model with
 * the deal id, a top-ranks flag and a page index.
 */
package com.velvonix.tictokgame.data.model.deal;

import com.google.gson.annotations.SerializedName;

public class DealDetailsRequest {
    @SerializedName("DEAL_DETAILS")
    Model dealDetails;

    /**
     * Asking for top ranks always sends page 0.
     */
    public DealDetailsRequest(String dealId, boolean fetchTopRank) {
        dealDetails = new Model(dealId, fetchTopRank, 0);
    }

    /**
     * Asking for a page always sends TOP_RANKS as false.
     */
    public DealDetailsRequest(String dealId, int pageIndex) {
        dealDetails = new Model(dealId, false, pageIndex);
    }

    public class Model {
        @SerializedName("TOP_RANKS")
        boolean topRanks = false;
        /**
         * No constructor changes this, so every request sends INMILLS as true.
         */
        @SerializedName("INMILLS")
        boolean inMills = true;
        @SerializedName("DEALSID")
        String dealId;
        @SerializedName("PAGEINDEX")
        int pageIndex;

        public Model(String id, boolean fetchTopRanks, int pageIndex) {
            this.dealId = id;
            this.topRanks = fetchTopRanks;
            this.pageIndex = pageIndex;
        }
    }
}

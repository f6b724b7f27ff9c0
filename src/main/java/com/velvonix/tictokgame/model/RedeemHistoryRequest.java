/*
 * Builds the body of a paged redeem history request, which Gson writes as REDEEMHISTORY holding a
 * PAGEINDEX.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedeemHistoryRequest implements Serializable {

    @SerializedName("REDEEMHISTORY")
    private Model redeemHistoryModel = new Model();

    public Model getRedeemHistoryModel() {
        return redeemHistoryModel;
    }

    /**
     * The field initializer runs before this constructor body, so the nested Model already exists
     * when the page index is written into it.
     */
    public RedeemHistoryRequest(int pageIndex) {
        redeemHistoryModel.pageIndex = pageIndex;
    }

    public class Model implements Serializable {
        @SerializedName("PAGEINDEX")
        private int pageIndex;


        public int getPageIndex() {
            return pageIndex;
        }
    }


}

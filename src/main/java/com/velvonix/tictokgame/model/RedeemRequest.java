/*
 * Builds the body of a paged product list request, which Gson writes as PRODUCTS holding a
 * PAGEINDEX.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedeemRequest implements Serializable {

    @SerializedName("PRODUCTS")
    private RedeemModel redeemModel = new RedeemModel();

    public RedeemModel getRedeemModel() {
        return redeemModel;
    }

    /**
     * The nested model is created at field initialization, so it already exists when the page
     * index is written here.
     */
    public RedeemRequest(int pageIndex) {
        redeemModel.pageIndex = pageIndex;
    }

    public class RedeemModel implements Serializable {
        @SerializedName("PAGEINDEX")
        private int pageIndex;


        public int getPageIndex() {
            return pageIndex;
        }
    }
}

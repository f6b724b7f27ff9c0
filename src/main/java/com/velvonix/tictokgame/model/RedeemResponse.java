/*
 * Receives a page of redeemable products under products_listResult, with the ProductModel list, a
 * level-based redeem flag, the next page index, the wallet balance and the server time.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RedeemResponse implements Serializable {

    @SerializedName("products_listResult")
    private Products products;

    /**
     * Null when products_listResult is absent.
     */
    public Products getmProducts() {
        return products;
    }

    public class Products implements Serializable {

        public List<ProductModel> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductModel> productList) {
            this.productList = productList;
        }

        /**
         * CAN_REDEEM_LEVEL is a flag for the whole list, separate from each ProductModel's own
         * CAN_REDEEM.
         */
        public boolean isCanRedeemLevel() {
            return canRedeemLevel;
        }

        public void setCanRedeemLevel(boolean canRedeemLevel) {
            this.canRedeemLevel = canRedeemLevel;
        }

        public int getNextPageIndex() {
            return nextPageIndex;
        }

        public void setNextPageIndex(int nextPageIndex) {
            this.nextPageIndex = nextPageIndex;
        }

        public float getWalletAmount() {
            return walletAmount;
        }

        public void setWalletAmount(float walletAmount) {
            this.walletAmount = walletAmount;
        }

        public long getServerDateTime() {
            return serverDateTime;
        }

        public void setServerDateTime(long serverDateTime) {
            this.serverDateTime = serverDateTime;
        }

        /**
         * Null, not empty, when PRODUCTS is missing.
         */
        @SerializedName("PRODUCTS")
        List<ProductModel> productList;

        @SerializedName("CAN_REDEEM_LEVEL")
        boolean canRedeemLevel;

        /**
         * NEXT_PAGEINDEX reads 0 when absent, as it is a primitive int.
         */
        @SerializedName("NEXT_PAGEINDEX")
        int nextPageIndex;

        /**
         * Primitive float, so it reads 0.0 when WALLET_AMOUNT is missing.
         */
        @SerializedName("WALLET_AMOUNT")
        float walletAmount;

        @SerializedName("SERVER_DATETIME")
        long serverDateTime;
    }
}

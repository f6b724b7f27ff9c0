/*
 * Reads the wallet balance from trans_from_pvt_tableResult.WALLET_AMOUNT in a response.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PvtTableResponse implements Serializable {

    /**
     * Null when trans_from_pvt_tableResult is missing.
     */
    @SerializedName("trans_from_pvt_tableResult")
    private Model model;

    public Model getModel() {
        return model;
    }

    public class Model implements Serializable {

        /**
         * Primitive float, so a missing key reads 0.0.
         */
        @SerializedName("WALLET_AMOUNT")
        private float walletAmount;

        public float getWalletAmount() {
            return walletAmount;
        }

        public void setWalletAmount(float walletAmount) {
            this.walletAmount = walletAmount;
        }
    }
}

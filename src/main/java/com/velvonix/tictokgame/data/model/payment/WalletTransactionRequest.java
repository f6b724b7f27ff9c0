/*
 * Wraps a page index as PAGEINDEX inside the WALLET_TRANSACTION object, forming the body of a
 * paged wallet-history request.
 */
package com.velvonix.tictokgame.data.model.payment;

import com.google.gson.annotations.SerializedName;

public class WalletTransactionRequest {


    @SerializedName("WALLET_TRANSACTION")
    public Request request = new Request();

    public WalletTransactionRequest(int pageIndex) {
        request.pageIndex = pageIndex;
    }


    public class Request {
        @SerializedName("PAGEINDEX")
        int pageIndex;



    }
}

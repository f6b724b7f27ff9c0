/*
 * Reads one page of wallet entries from wallet_transactionResult, along with the next page index.
 * As in SubscriptionHistoryResponse, the list and page getters go through getResponse, so response
 * must be present before they are called.
 */
package com.velvonix.tictokgame.data.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WalletTransactionResponse {


    @SerializedName("wallet_transactionResult")
    public Result response;

    public Result getResponse() {
        return response;
    }

    public ArrayList<Transaction> getTransactionList() {
        return getResponse().transactions;
    }

    public int getNextPage() {
        return getResponse().nextPage;
    }

    public class Result {
        @SerializedName("WALLET_TRANSACTION")
        ArrayList<Transaction> transactions;

        @SerializedName("NEXT_PAGEINDEX")
        int nextPage;
    }

    public class Transaction {
        @SerializedName("AMOUNT")
        String amount;

        @SerializedName("TRANS_TYPE")
        String transferType;

        @SerializedName("TRANS_DATE")
        long date;

        @SerializedName("TRANS_CATEGORY")
        String transCategory;

        @SerializedName("ICON")
        String icon;

        /**
         * Read only by isGoldData; a missing APPID key leaves it at 0.
         */
        @SerializedName("APPID")
        int appId;

        public String getAmount() {
            return amount;
        }

        public String getTransferType() {
            return transferType;
        }

        public long getDate() {
            return date;
        }

        public String getTransCategory() {
            return transCategory;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * True only when appId is 0: 0 gives true and 3 gives false. Entries sent without APPID
         * also come out true.
         */
        public boolean isGoldData() {
            return appId == 0 ;
        }
    }
}

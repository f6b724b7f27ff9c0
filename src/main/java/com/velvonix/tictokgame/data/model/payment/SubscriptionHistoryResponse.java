/*
 * Reads one page of subscription payments from user_subscription_paymentsResult.
 * getTransactionList and getNextPage both reach into that Result, so response must be present
 * before either is called.
 */
package com.velvonix.tictokgame.data.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscriptionHistoryResponse {


    @SerializedName("user_subscription_paymentsResult")
    public Result response;

    public Result getResponse() {
        return response;
    }

    public ArrayList<Transaction> getTransactionList() {
        return getResponse().transactions;
    }

    public int getNextPage() {
        // Returns NEXT_PAGEINDEX as sent; it is 0 when the key is missing.
        return getResponse().nextPage;
    }

    public class Result {
        @SerializedName("SUBSCRIPTION_PAYMENTS")
        ArrayList<Transaction> transactions;

        @SerializedName("NEXT_PAGEINDEX")
        int nextPage;
    }

    public class Transaction {
        @SerializedName("PAYAMOUNT")
        String amount;

        @SerializedName("TRANS_TYPE")
        String transferType;

        /**
         * PAYDATE is kept as the raw long, with no conversion here.
         */
        @SerializedName("PAYDATE")
        long date;

        @SerializedName("PAYSTATUS")
        String paymentStatus;

        @SerializedName("TRANSACTIONID")
        String transactionId;


        public String getAmount() {
            return amount;
        }

        public String getTransferType() {
            return transferType;
        }

        public long getDate() {
            return date;
        }

        public String getTransactionId() {
            return transactionId;
        }

        /**
         * Uses an exact, case-sensitive match: "Successful" gives true, while "successful" or
         * "Failed" give false.
         */
        public boolean isSuccessFull() {
             return paymentStatus.equals("Successful");
        }
    }
}

/*
 * Reads the reply to a payment verification, accepting the wrapper under either verify_orderResult
 * or verify_paymentResult; response is null if neither key is present, and walletAmount falls back
 * to 0.0f when WALLET_AMOUNT is missing.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

public class VerifyPaymentResponse {
    @SerializedName (value = "verify_orderResult", alternate = "verify_paymentResult")
    public Response response;


    public class Response {

        @SerializedName ("USER_CONTEST_ID")
        public String contestId;

        @SerializedName ("WALLET_AMOUNT")
        float walletAmount;

        public String getContestId() {
            return contestId;
        }


        public float getWalletAmount() {
            return walletAmount;
        }
    }
}

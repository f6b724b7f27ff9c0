/*
 * Builds a withdrawal request. The constructor writes the amount and the transfer method, as the
 * given float and int, into the Wallet object sent under WALLET_WITHDRAWL.
 */
package com.velvonix.tictokgame.data.model.payment;

import com.google.gson.annotations.SerializedName;

public class WithdrawAmountRequest {


    @SerializedName("WALLET_WITHDRAWL")
    public Wallet wallet = new Wallet();

    public WithdrawAmountRequest(float amount,int gatewayType) {
        wallet.amount=amount;
        wallet.gatewayType=gatewayType;
    }


    public class Wallet {
        @SerializedName("WITHDRAWL_AMOUNT")
        public float amount;
        @SerializedName("TRANSFER_METHOD")
        public int gatewayType;
    }
}

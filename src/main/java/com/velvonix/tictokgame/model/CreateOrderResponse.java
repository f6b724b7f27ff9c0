/*
 * Gson-mapped reply to a create-payment call, read under create_paymentResult. OrderResponse holds
 * the fields a payment flow reads: payment and transaction ids, pay token, success URL, product
 * info, merchant, industry, channel and website fields, customer email, mobile and id, a contest
 * id and the wallet balance. The outer class meets WalletAmountInterface by passing
 * getWalletAmount through to OrderResponse.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.Base.WalletAmountInterface;

public class CreateOrderResponse implements WalletAmountInterface {
    public OrderResponse getOrder() {
        return response;
    }

    @SerializedName("create_paymentResult")
    public OrderResponse response;

    @Override
    public float getWalletAmount() {
        // Throws NullPointerException when create_paymentResult was missing, because getOrder then
        // returns null.
        return getOrder().getWalletAmount();
    }

    public class OrderResponse {
        public String getPaymentId() {
            return paymentId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        /**
         * Despite the name, this returns the PAY_TOKEN value.
         */
        public String getChecksum() {
            return payToken;
        }

        /**
         * Returns the SUCCESS_URL value.
         */
        public String getCallbackUrl() {
            return callbackUrl;
        }

        public String getProd_info() {
            return prodInfo;
        }

        public String getMid() {
            return mid;
        }

        public String getIndustry_type_id() {
            return industryTypeId;
        }

        public String getChannel_id() {
            return channelId;
        }

        public String getWebsite() {
            return website;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCustomer_id() {
            return customerId;
        }

        @SerializedName("PAYMENTID")
        String paymentId;
        @SerializedName("USER_CONTEST_ID")
        public String contestId;
        @SerializedName("TRANSACTIONID")
        String transactionId;
        @SerializedName("PAY_TOKEN")
        String payToken;
        @SerializedName("SUCCESS_URL")
        String callbackUrl;
        @SerializedName("PROD_INFO")
        String prodInfo;
        @SerializedName("MID")
        String mid;
        @SerializedName("INDUSTRY_TYPE_ID")
        String industryTypeId;
        @SerializedName("CHANNEL_ID")
        String channelId;
        @SerializedName("WEBSITE")
        String website;
        @SerializedName("EMAIL")
        String email;
        @SerializedName("MOBILE")
        String mobile;
        @SerializedName("CUST_ID")
        String customerId;
        /**
         * A primitive float, so it stays 0 when WALLET_AMOUNT is absent.
         */
        @SerializedName("WALLET_AMOUNT")
        float walletAmount;
        @SerializedName("COUPON")
        String coupon = "";

        public String getContestId() {
            return contestId;
        }

        public float getWalletAmount() {
            return walletAmount;
        }

        public void setWalletAmount(float walletAmount) {
            this.walletAmount = walletAmount;
        }
    }
}

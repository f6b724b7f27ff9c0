/*
 * Builds the payment-verification request body, nesting all fields under VERIFY_ORDER. The outer
 * constructor forwards its arguments unchanged to Details, where the third argument, payByPaytm,
 * becomes PAY_METHOD.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyPaymentRequest implements Serializable{

    @SerializedName ("VERIFY_ORDER")
    public Details details;

    public VerifyPaymentRequest(String paymentID, String transactionID, int payByPaytm, int payType, JsonObject paytmResponse, String packageId,String payid,String hash) {
        details = new Details(paymentID, transactionID, payByPaytm, payType, paytmResponse, packageId,payid,hash);
    }

    public class Details implements Serializable {
        @SerializedName ("WINNERID")
        String winnerId ="0";
        @SerializedName ("PAY_METHOD")
        int payMethod =2;
        @SerializedName ("HASH")
        String hash ="";
        @SerializedName ("PAYID")
        String payId ="";
        @SerializedName ("TRANSACTIONID")
        String transactionId;
        @SerializedName ("PAYMENTID")
        String paymentId;
        @SerializedName ("PAY_TYPE")
        int payType;
        @SerializedName ("PAYTM_RESPONSE")
        JsonObject paytmResponse;
        @SerializedName ("PACKAGEID")
        String packageId;

        public Details(String paymentID, String transactionID, int gateWayType, int pay_type, JsonObject payTmResponse, String packageID,String payid,String hash) {
            this.transactionId = transactionID;
            this.paymentId = paymentID;
            this.payType = pay_type;
            this.payMethod = gateWayType;
            this.paytmResponse = payTmResponse;
            this.packageId = packageID;
            this.payId =payid;
            this.hash =hash;
        }
    }
}

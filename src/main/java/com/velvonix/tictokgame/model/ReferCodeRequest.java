/*
 * Carries a referral code to send, which Gson writes as REFER_CODE holding an object with its own
 * REFER_CODE string.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReferCodeRequest implements Serializable {

    /**
     * Public and created at field initialization, so callers can set model.referCode right away.
     */
    @SerializedName("REFER_CODE")
    public Model model = new Model();

    public class Model implements Serializable{
        @SerializedName("REFER_CODE")
        public String referCode;

        public String getReferCode() {
            return referCode;
        }

        public void setReferCode(String referCode) {
            this.referCode = referCode;
        }
    }
}

/*
 * Builds a VERIFY_MOBILE body with a mobile number under MOBILE and a one-time code under
 * MOBILE_OTP. The constructor creates the empty inner Model, and callers fill it through its
 * setters via the public model field.
 */
package com.velvonix.tictokgame.data.model.user;

import com.google.gson.annotations.SerializedName;

public class VerifyNumberRequest {
    @SerializedName("VERIFY_MOBILE")
    public Model model;

    public VerifyNumberRequest() {
        model = new Model();
    }

    public class Model {
        @SerializedName("MOBILE")
        String mobileNumber;

        /**
         * Kept as a String, so a code with leading zeros such as "0123" is sent unchanged, not as
         * 123.
         */
        @SerializedName("MOBILE_OTP")
        String otp;

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getOtp() {
            return otp;
        }

        public void setOtp(String otp) {
            this.otp = otp;
        }
    }
}

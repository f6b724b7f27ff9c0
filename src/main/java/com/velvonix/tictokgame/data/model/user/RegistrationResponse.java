/*
 * Maps signup_finalResult onto Model. The constructor creates an empty Model first, so an instance
 * built in code never has a null model. When Gson parses a reply without that key, the empty Model
 * created by the constructor remains.
 */
package com.velvonix.tictokgame.data.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RegistrationResponse implements Serializable {
    @SerializedName("signup_finalResult")
    public Model model;

    public RegistrationResponse() {
        model = new Model();
    }

    /**
     * Serializable, like the enclosing response class.
     */
    public class Model implements Serializable {
        @SerializedName("USERID")
        public String userId;
        /**
         * encodedRegId and serverTime are package-private and reached through their accessors,
         * while the other fields are public.
         */
        @SerializedName("REGISTRATIONID")
        String encodedRegId;
        /**
         * SERVER_DATETIME is read as a long, as FREE_TRIAL_END is below.
         */
        @SerializedName("SERVER_DATETIME")
        long serverTime;
        @SerializedName("USER_TOKEN")
        public String token;
        @SerializedName("MOBILE")
        public String mobileNumber;
        @SerializedName("NAME")
        public String name;
        @SerializedName("FREE_TRIAL_END")
        public long freeTrailEndDate;
        @SerializedName("MOBILE_VERIFY")
        public boolean isMobileVerify;
        @SerializedName("SUBSCRIPTION_STATUS")
        public int subscriptionStatus;
        @SerializedName("EMAIL")
        public String email;
        /**
         * Like LoginResponse, this reads INTERESTS as a list of integers, not the single string
         * that UserModel sends.
         */
        @SerializedName("INTERESTS")
        public ArrayList<Integer> interestList;
        @SerializedName("REFER_CODE")
        public String referralCode;

        public String getEncodedRegId() {
            return encodedRegId;
        }

        public void setEncodedRegId(String encodedRegId) {
            this.encodedRegId = encodedRegId;
        }

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }
    }
}

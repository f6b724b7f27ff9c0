/*
 * Maps the loginv2Result object of a login reply onto Model. Callers read the public fields
 * directly; only profilePic also has a getter.
 */
package com.velvonix.tictokgame.data.model.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginResponse {
    @SerializedName("loginv2Result")
    public Model model;

    public class Model {
        @SerializedName("USERID")
        public String userId;
        /**
         * REGISTRATIONID is the same key that UserModel.encodedId sends, so the value read here
         * can be copied there with setEncodedId.
         */
        @SerializedName("REGISTRATIONID")
        public String encodedId;
        @SerializedName("USER_TOKEN")
        public String token;
        @SerializedName("MOBILE")
        public String mobileNumber;
        @SerializedName("NAME")
        public String name;
        @SerializedName("FB_IMAGE")
        public String profilePic;
        /**
         * FREE_TRIAL_END is read as a long, so the server must send a number here, not a formatted
         * string.
         */
        @SerializedName("FREE_TRIAL_END")
        public long freeTrailEndDate;
        @SerializedName("MOBILE_VERIFY")
        public boolean isMobileVerify;
        @SerializedName("NEW_REGISTRATION")
        public boolean isNewUser;
        @SerializedName("SUBSCRIPTION_STATUS")
        public int subscriptionStatus;
        @SerializedName("EMAIL")
        public String email;
        /**
         * INTERESTS is read here as a list of integers, while UserModel sends interests as one
         * String. The two cannot be assigned to each other directly.
         */
        @SerializedName("INTERESTS")
        public ArrayList<Integer> interestList;
        @SerializedName("USE_APP")
        public boolean otherAppAlreadyUsed = false;
        @SerializedName("REFER_CODE")
        public String referralCode;

        public String getProfilePic() {
            return profilePic;
        }
    }
}

/*
 * Reads NEW_REGISTRATION from verify_mobilev2Result into isNewUser. model is null when that result
 * object is missing, and isNewUser is false when only the flag is missing.
 */
package com.velvonix.tictokgame.data.model.user;

import com.google.gson.annotations.SerializedName;

public class VerifyNumberResponse {
    @SerializedName("verify_mobilev2Result")
    public Model model;

    public class Model {
        @SerializedName("NEW_REGISTRATION")
        public boolean isNewUser;
    }
}

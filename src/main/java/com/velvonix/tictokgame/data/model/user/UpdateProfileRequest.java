/*
 * Profile-update body that wraps a new UserModel under USER_PROFILE. The caller fills it through
 * the model's setters.
 */
package com.velvonix.tictokgame.data.model.user;

import com.google.gson.annotations.SerializedName;

public class UpdateProfileRequest {
    @SerializedName("USER_PROFILE")
    public UserModel userModel;


    public UpdateProfileRequest() {
        userModel = new UserModel();
    }
}

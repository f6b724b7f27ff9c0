/*
 * Wraps the profile reply: Gson reads the user_profileV2Result object into a UserProfileModel,
 * which getUserModel returns.
 */
package com.velvonix.tictokgame.model.Users;

import com.google.gson.annotations.SerializedName;

public class UserProfileResponse {

    @SerializedName("user_profileV2Result")
    UserProfileModel userProfile;

    public UserProfileModel getUserModel() {
        return userProfile;
    }

}

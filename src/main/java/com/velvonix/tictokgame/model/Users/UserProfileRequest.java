/*
 * Builds a profile lookup body: serializing it yields a USER_PROFILE object whose single USERID
 * key holds the id given to the constructor.
 */
package com.velvonix.tictokgame.model.Users;

import com.google.gson.annotations.SerializedName;

public class UserProfileRequest {

    @SerializedName("USER_PROFILE")
    Profile profile = new Profile();

    public UserProfileRequest(String userId) {
        profile.userId = userId;
    }

    public class Profile {
        @SerializedName("USERID")
        String userId;

    }

}

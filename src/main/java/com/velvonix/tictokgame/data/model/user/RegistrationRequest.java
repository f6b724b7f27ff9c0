/*
 * Sign-up body that places a new UserModel under SIGNUP_FINAL. It shares UserModel with the login
 * and profile-update requests and differs only in the wrapping key.
 */
package com.velvonix.tictokgame.data.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegistrationRequest implements Serializable {
    @SerializedName("SIGNUP_FINAL")
    public UserModel model;

    public RegistrationRequest() {
        model = new UserModel();
    }
}

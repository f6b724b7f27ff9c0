/*
 * Login body that places a fresh UserModel, with that class's constructor defaults, under
 * USER_LOGIN. The caller then fills it.
 */
package com.velvonix.tictokgame.data.model.user;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("USER_LOGIN")
    public UserModel model;

    public LoginRequest() {
        model = new UserModel();
    }
}

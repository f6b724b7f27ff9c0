/*
 * Sends one string under DATA. The public token field stays unset until the caller assigns it.
 */
package com.velvonix.tictokgame.data.model.user;

import com.google.gson.annotations.SerializedName;

public class VerifyDeviceRequest {
    @SerializedName("DATA")
    public String token;
}

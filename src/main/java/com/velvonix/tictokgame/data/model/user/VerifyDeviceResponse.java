/*
 * Reads IS_VALID_SIGNATURE into isValid, which keeps the primitive default false when the key is
 * absent.
 */
package com.velvonix.tictokgame.data.model.user;

import com.google.gson.annotations.SerializedName;

public class VerifyDeviceResponse {
    @SerializedName("IS_VALID_SIGNATURE")
    public boolean isValid;
}

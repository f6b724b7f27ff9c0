/*
 * Maps a response's Msg and StatusCode pair; status reads 0 when StatusCode is missing.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

public class ResponseStatus {
    @SerializedName("Msg")
    public String message;

    @SerializedName("StatusCode")
    public int status;

}

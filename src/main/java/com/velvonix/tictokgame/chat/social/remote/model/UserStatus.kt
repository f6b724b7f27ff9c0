/*
 * Online flag plus timestamp from status payloads; timestamp defaults to construction time.
 */
package com.velvonix.tictokgame.chat.social.remote.model

import com.google.gson.annotations.SerializedName

data class UserStatus (
    @SerializedName("isOnline") var isOnline : Boolean,
    @SerializedName("timeStamp") var timeStamp : Long = System.currentTimeMillis()
)

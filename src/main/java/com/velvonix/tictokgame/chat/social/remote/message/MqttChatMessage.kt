/*
 * Gson model of a one-to-one chat payload; chatMessageId is the key both save paths use to reject
 * duplicates.
 */
package com.velvonix.tictokgame.chat.social.remote.message

import com.google.gson.annotations.SerializedName

data class MqttChatMessage(
        @SerializedName("message") var message: String?
        , @SerializedName("chatMessageId") var chatMessageId: String
        , @SerializedName("timestamp") var timeStamp: Long
)

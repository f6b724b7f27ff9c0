/*
 * Gson model of a group chat payload: besides text, id and timestamp it carries the sender's id,
 * name and profile URL, which are copied into each stored group row.
 */
package com.velvonix.tictokgame.chat.social.remote.message

import com.google.gson.annotations.SerializedName

data class MqttGroupChatMessage(
        @SerializedName("message") var message: String?
        , @SerializedName("chatMessageId") var chatMessageId: String
        , @SerializedName("timestamp") var timeStamp: Long
        , @SerializedName("userId") var userId: String
        , @SerializedName("userName") var userName: String
        , @SerializedName("profileUrl") var profileUrl: String?
)

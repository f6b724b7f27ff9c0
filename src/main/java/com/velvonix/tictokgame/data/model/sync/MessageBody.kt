/*
 * Gson shape of one direct message between two user IDs, with read flag, text, chat message ID and
 * device timestamp.
 */
package com.velvonix.tictokgame.data.model.sync

import com.google.gson.annotations.SerializedName

class MessageBody {
    @SerializedName("DEVICE_TIMESTAMP")
    var timeStamp = 0L

    @SerializedName("READ")
    var isRead = false

    @SerializedName("MSG")
    var message = ""

    @SerializedName("FROM_USER")
    var senderUserId = ""

    @SerializedName("TO_USER")
    var receiverUserId = ""

    @SerializedName("CHAT_MESSAGE_ID")
    var chatMessageId = ""
}

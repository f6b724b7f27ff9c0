/*
 * Gson shape of one group chat message: sender ID, name and profile image, text, chat message ID
 * and device timestamp.
 */
package com.velvonix.tictokgame.data.model.sync

import com.google.gson.annotations.SerializedName

class GroupMessageBody{
    @SerializedName("DEVICE_TIMESTAMP")
    var timeStamp = 0L

    @SerializedName("MESSAGE")
    var message = ""

    @SerializedName("REGISTRATIONID")
    var userId = ""

    @SerializedName("NAME")
    var name = ""

    @SerializedName("FB_IMG")
    var profileImage = ""

    @SerializedName("CHAT_MESSAGE_ID")
    var chatMessageId = ""
}

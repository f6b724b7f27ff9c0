/*
 * Gson wrapper for a nullable list of group chat messages.
 */
package com.velvonix.tictokgame.data.model.sync

import com.google.gson.annotations.SerializedName

class GroupMessageList{
    @SerializedName("MESSAGES")
    var messages: ArrayList<GroupMessageBody>? = null
}

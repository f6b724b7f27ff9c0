/*
 * Gson response for one page of direct messages plus the next page number, nested under a result
 * key.
 */
package com.velvonix.tictokgame.data.model.sync

import com.google.gson.annotations.SerializedName

class UserMessageResponse{
    @SerializedName("messagesResult")
    var model = Model()

    class Model {
        @SerializedName("NEXT_PAGE")
        var nextPage = 0

        @SerializedName("MESSAGES")
        var messageList: ArrayList<MessageBody> = ArrayList()

    }
}

/*
 * Gson response that unwraps a result key into per-contact entries, each pairing a contact ID with
 * its list of message bodies.
 */
package com.velvonix.tictokgame.data.model.sync

import com.google.gson.annotations.SerializedName

class BulkMessageResponse{
    @SerializedName("bulk_messagesResult")
    var model = Model()

    class Model {
        @SerializedName("MESSAGES")
        var usersList: ArrayList<Message> = ArrayList()
    }
    class Message {
        @SerializedName("CONTACT_ID")
        var id = ""

        @SerializedName("BODY")
        var messages: ArrayList<MessageBody> = ArrayList()

    }
}

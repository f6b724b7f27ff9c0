/*
 * Gson request body that nests a list of contact ID strings under a single wrapper key.
 */
package com.velvonix.tictokgame.data.model.sync

import com.google.gson.annotations.SerializedName

class BulkMessageRequest{
    @SerializedName("BULKMESSAGEIN")
    var model = Model()

    class Model {
        @SerializedName("CONTACT_IDS")
        var userIds: ArrayList<String> = ArrayList()
    }
}

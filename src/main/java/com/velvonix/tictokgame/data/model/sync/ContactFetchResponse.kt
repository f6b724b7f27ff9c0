/*
 * Gson response holding one page of synced contacts plus a next-page number, both nested under a
 * result key.
 */
package com.velvonix.tictokgame.data.model.sync

import com.google.gson.annotations.SerializedName
import com.velvonix.tictokgame.model.UserDetails

class ContactFetchResponse{
    @SerializedName("sync_contactsResult")
    val model = Model()

    class Model {
        @SerializedName("USER_CONTACTS")
        var contacts: List<UserDetails>? = null

        @SerializedName("NEXT_PAGE")
        var nextPage = 0
    }

}

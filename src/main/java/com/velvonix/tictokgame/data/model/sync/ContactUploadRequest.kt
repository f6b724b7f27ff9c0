/*
 * Gson request body that wraps a contact list under two nested keys for upload.
 */
package com.velvonix.tictokgame.data.model.sync

import com.google.gson.annotations.SerializedName
import com.velvonix.tictokgame.model.UserDetails

class ContactUploadRequest{
    @SerializedName("USERCONTACTS")
    val model = Model()

    class Model {
        @SerializedName("CONTACTS")
        var contacts: List<UserDetails>? = null
    }

}

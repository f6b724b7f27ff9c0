/*
 * Starts syncing for a logged-in user only. A live query over stored users pushes contacts to the
 * server while unuploaded contacts with a request status other than NONE exist. A contact pull
 * from the server is started, and the bulk message fetch is passed to it as its callback.
 */
package com.velvonix.tictokgame.data.sync

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ProcessLifecycleOwner

import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.FRIEND
import com.velvonix.tictokgame.database.entities.UserEntity_

import io.objectbox.android.ObjectBoxLiveData
import io.objectbox.kotlin.query

object SyncManager {

    fun initialize(app: AppApplication) {
        if (app.user_2.isLoggedIn) {
            observeUnuploadedContacts()
            // The message fetch runs from the pull's callback, so it follows the contact pull
            // rather than running beside it.
            ContactSync.pullContactFromServer { ChatMessageSync.fetchBulkMessages() }
        }
    }

    // Pushes contacts to the server whenever there are non-NONE contacts not yet uploaded
    private fun observeUnuploadedContacts() {
        val query = ObjectBox.userBox.query {
            notEqual(UserEntity_.requestStatus, FRIEND.NONE.value.toLong())
            and()
            equal(UserEntity_.isUploaded, false)
        }
        // The observer is tied to the process lifecycle, so it stays registered for the process
        // and runs again each time the query result changes.
        ObjectBoxLiveData(query).observe(ProcessLifecycleOwner.get(), Observer {
            if (!it.isNullOrEmpty()) ContactSync.pushContactToServer()
        })
    }
}

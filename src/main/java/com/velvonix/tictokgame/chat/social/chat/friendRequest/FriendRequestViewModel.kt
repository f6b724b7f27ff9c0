/*
 * Provides the live list of users whose request status is RECEIVED, with the most recent
 * modifiedDate first. The query is built the first time friendRequestData is read and is cached in
 * a private field. Every later read returns the same live data object for as long as the view
 * model exists.
 */
package com.velvonix.tictokgame.chat.social.chat.friendRequest

import com.velvonix.tictokgame.Base.viewModel.BaseViewModel
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.FRIEND
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.entities.UserEntity_

import io.objectbox.android.ObjectBoxLiveData

class FriendRequestViewModel : BaseViewModel() {
    private val TAG = FriendRequestViewModel::class.java.simpleName

    val friendRequestData: ObjectBoxLiveData<UserEntity>
        get() {
            if (friendRequestLiveData == null) {
                val builder = ObjectBox.userBox.query()
                // The status is compared as a Long, so the enum value is converted with toLong.
                builder.equal(UserEntity_.requestStatus, FRIEND.RECEIVED.value.toLong())
                builder.orderDesc(UserEntity_.modifiedDate)
                val query = builder.build()
                // While it is observed, ObjectBoxLiveData runs the query again and publishes new
                // results whenever the user box changes.
                friendRequestLiveData = ObjectBoxLiveData(query)
            }
            return friendRequestLiveData!!
        }

    private var friendRequestLiveData: ObjectBoxLiveData<UserEntity>? = null

}

/*
 * Stores and looks up contact users in the ObjectBox user box, keyed by their string userId. Every
 * write path skips the signed-in user held in AppApplication's user_2, and skips ids that are
 * null, empty or "0". Writes also reuse an existing row's box id, so one userId keeps one row.
 * getOrCreateUser and saveFbFriends feed remote UserDetails into that write path. Each read builds
 * a query, fetches from it, and closes it in a finally block.
 */
package com.velvonix.tictokgame.database.helper

import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.FRIEND
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.entities.UserEntity_
import com.velvonix.tictokgame.model.UserDetails

import io.objectbox.exception.UniqueViolationException

object UserEntityHelper {
    /**
     * Returns the first row whose userId matches, or null when none does.
     */
    fun getUserDetails(userId: String) = ObjectBox.userBox.query().run {
        this.equal(UserEntity_.userId, userId)
        build()
    }.run { try { findFirst() } finally { close() } }

    fun putUserDetails(userEntity: UserEntity): Unit = with(userEntity) {
        if (userId == AppApplication.getInstance().user_2.userId)
            return
        if (!userId.isNullOrEmpty() && userId != "0") {
            try {
                // put returns the box id it assigned, and writing it back lets the caller see the
                // stored id.
                userEntity.id = ObjectBox.userBox.put(this)
            } catch (e: UniqueViolationException) {
                // A unique clash means a row with this userId already exists. Only that row's id
                // is copied onto the entity, so its new fields are not written by this call.
                val m: UserEntity = getUserDetails(userId)!!
                userEntity.id = m.id
            }
        }
    }

    fun putUserEntityList(userList: ArrayList<UserEntity>) {
        val filteredUserList = ArrayList<UserEntity>()
        for (user: UserEntity in userList) {
            if (user.userId == AppApplication.getInstance().user_2.userId)
                continue
            if (!user.userId.isNullOrEmpty() && user.userId != "0") {
                // A found id makes the batch put update that row. An id of 0 makes ObjectBox
                // insert a new one.
                user.id = getUserDetails(user.userId)?.id ?: 0
                filteredUserList.add(user)
            }
        }
        ObjectBox.userBox.put(filteredUserList)
    }

    /**
     * Friends are rows whose requestStatus equals FRIEND.FRIENDS, ordered with the newest
     * modifiedDate first.
     */
    fun getUserFriendsList() = ObjectBox.userBox.query().run {
        this.equal(UserEntity_.requestStatus, FRIEND.FRIENDS.value.toLong())
        orderDesc(UserEntity_.modifiedDate)
        build()
    }.run { try { find() } finally { close() } }

    fun createUser(userId: String) =
            UserEntity(
                    userId = userId
            )

    fun saveFbFriends(friendsList: ArrayList<UserDetails>?) {
        friendsList?.forEach { user ->
            user.contactType = 1
            val userEntity = getOrCreateUser(user, false)
            putUserDetails(userEntity)
        }
    }

    /**
     * A newly created entity gets isUploaded as the opposite of shouldUpload, and contactType only
     * at creation. An existing row keeps both. Name, profile url, city and online state are
     * refreshed from userDetails in both cases.
     */
    fun getOrCreateUser(userDetails: UserDetails, shouldUpload: Boolean = true): UserEntity {
        val userId = userDetails.getmUserId()
        val userEntity = getUserDetails(userId)
                ?: UserEntity(userId = userDetails.getmUserId(), name = userDetails.name,
                        profileUrl = userDetails.profileUrl,
                        contactType = userDetails.contactType, city = userDetails.city,
                        isUploaded = !shouldUpload
                )
        userEntity.name = userDetails.name
        userEntity.profileUrl = userDetails.profileUrl
        userEntity.city = userDetails.city
        userEntity.isOnline = userDetails.isOnline
        return userEntity
    }

    /**
     * Builds an unsaved entity for the signed-in user from user_2. Nothing here puts it in the
     * box.
     */
    fun getSelfUser() = AppApplication.getInstance().user_2.let { user ->
        UserEntity(userId = user.userId).also {
            it.name = user.name
            it.profileUrl = user.profileImageUrl
        }
    }

}

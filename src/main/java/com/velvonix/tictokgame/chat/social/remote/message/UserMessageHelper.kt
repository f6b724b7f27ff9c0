/*
 * Routes incoming MQTT messages by topic segment and applies them to locally stored user records.
 * onMessageReceived splits on whether the first segment is the current user's id. Own topics cover
 * friend requests, friend responses and blocks, while another user's topics carry status and
 * profile info. Each branch drops the matched segment and passes the rest down. Handlers parse the
 * payload text with Gson, read the record through UserEntityHelper, adjust it and write it back.
 * Friend-state changes may also raise a notification, publish a reply or call
 * MqttChatClient.subscribeToUserStatus.
 */
package com.velvonix.tictokgame.chat.social.remote.message

import android.util.Log
import com.google.gson.Gson
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.chat.social.remote.MqttChatClient
import com.velvonix.tictokgame.chat.social.remote.MqttClientHelper
import com.velvonix.tictokgame.chat.social.remote.model.UserStatus
import com.velvonix.tictokgame.chat.social.remote.notifications.NotificationHelper
import com.velvonix.tictokgame.database.entities.FRIEND
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.helper.UserEntityHelper
import com.velvonix.tictokgame.model.UserDetails
import org.eclipse.paho.client.mqttv3.MqttMessage

object UserMessageHelper : MessageHelperInterface {

    private val TAG = UserMessageHelper::class.java.simpleName

    /**
     * The first segment is compared with the current user's id, and any other value is taken as
     * another user's id; e.g. [me, add, req, x] reaches routeAddTopic as [req, x].
     */
    override fun onMessageReceived(topicTree: List<String>, message: MqttMessage?) {


        if (topicTree.isEmpty()) {
            Log.i(TAG, "Empty Topic")
        } else if (topicTree[0] == AppApplication.getInstance().user_2.userId) {
            routeUserMessage(topicTree.drop(1), message)
        } else {
            routeOtherUserMessage(topicTree.drop(1), topicTree[0], message)
        }
    }

    /**
     * drop holds the segments after the other user's id; e.g. [status] updates that user's online
     * state, [info] their profile, and anything else is only logged.
     */
    private fun routeOtherUserMessage(
        drop: List<String>,
        otherUserId: String,
        message: MqttMessage?
    ) {
        if (drop.isEmpty()) {
            Log.i(TAG, "Empty Topic - OtherUserMessage")
        } else if (drop[0] == "status") {
            updateOtherUserStatus(otherUserId, message)
        } else if (drop[0] == "info") {
            updateOtherUserInfo(otherUserId, message)
        } else {
            Log.i(TAG, "Some junk message - Other user message topic")
        }
    }

    private fun updateOtherUserInfo(otherUserId: String, message: MqttMessage?) {

        // Copies only name, profile picture and city; senders with no local record are ignored and
        // other fields stay untouched.
        if (message != null){
            val userDetails = Gson().fromJson(message.toString(), UserDetails::class.java)

            val userEntity = UserEntityHelper.getUserDetails(otherUserId)
            if (userEntity != null) {
                userEntity.name = userDetails.name
                userEntity.profileUrl = userDetails.profileUrl
                userEntity.city = userDetails.city

                UserEntityHelper.putUserDetails(userEntity)
            }
        }
    }

    /**
     * Own topics: add leads to friend request or response handling, blocked to block updates.
     */
    private fun routeUserMessage(topicTree: List<String>, message: MqttMessage?) {
        if (topicTree.isEmpty()) {
            Log.i(TAG, "Empty Topic - UserMessage")
        } else if (topicTree[0] == "add") {
            routeAddTopic(topicTree.drop(1), message)
        } else if (topicTree[0] == "blocked") {
            handleBlockTopic(topicTree.drop(1), message)
        } else {
            Log.i(TAG, "Some junk message - Add topic")
        }

    }

    // topic tree will be empty, req , res
    private fun routeAddTopic(topicTree: List<String>, message: MqttMessage?) {

        if (topicTree.isEmpty()) {
            Log.i(TAG, "Empty Topic - UserMessage")
        } else if (topicTree[0] == "req") {
            handleFriendRequestTopic(topicTree.drop(1), message)
        } else if (topicTree[0] == "res") {
            handleFriendResponse(topicTree.drop(1), message)
        } else {
            Log.i(TAG, "Some junk message - Add topic")
        }
    }

    /**
     * Acts only when exactly one segment follows res; any other depth is dropped without a log.
     */
    private fun handleFriendResponse(drop: List<String>, message: MqttMessage?) {

        // if topic is .../add/res/ , user id
        if (drop.size == 1){
            val gsonUserEntity = Gson().fromJson(message.toString(), UserEntity::class.java)
            gsonUserEntity?.let {
                val userEntityById = UserEntityHelper.getUserDetails(it.userId)

                // Takes the local row id when the user is already stored, else 0, replacing
                // whatever id the payload carried.
                it.id = userEntityById?.id ?: 0

                it.modifiedDate = System.currentTimeMillis()

                // The payload comes from the other side on our own topic, so a REJECTED there is
                // stored as REJECTED_BY_OTHER; any other status is kept as received.
                it.requestStatus = if (it.requestStatus == FRIEND.REJECTED.value)
                    FRIEND.REJECTED_BY_OTHER.value else it.requestStatus
                it.isUploaded = false
                UserEntityHelper.putUserDetails(it)
                MqttChatClient.subscribeToUserStatus()
            }
        }
    }

    /**
     * Like handleFriendResponse, only a topic with exactly one segment after req is handled.
     */
    private fun handleFriendRequestTopic(topicTree: List<String>, message: MqttMessage?) {

        // if topic is .../add/req/ , user id
        if (topicTree.size == 1){
            val gsonUserEntity = Gson().fromJson(message.toString(), UserEntity::class.java)
            gsonUserEntity?.let {
                handleFriendRequestMessage(gsonUserEntity)
            }
        }
    }

    /**
     * Merges an incoming request into local data and decides whether to notify: an unknown sender
     * is stored as a new RECEIVED record and notified, while a known one gets name, picture and
     * city refreshed before its status is reconsidered.
     */
    fun handleFriendRequestMessage(gsonUserEntity: UserEntity) {

        val userEntityById = UserEntityHelper.getUserDetails(gsonUserEntity.userId)

        var showNotification = true

        if (userEntityById == null) {
            gsonUserEntity.requestStatus = FRIEND.RECEIVED.value
            gsonUserEntity.modifiedDate = System.currentTimeMillis()
            gsonUserEntity.id = 0
            gsonUserEntity.isUploaded = false
            UserEntityHelper.putUserDetails(gsonUserEntity)

        } else {
            userEntityById.profileUrl = gsonUserEntity.profileUrl
            userEntityById.name = gsonUserEntity.name
            userEntityById.city = gsonUserEntity.city

            // if request was sent by you to other user earlier then friend request will be auto
            // accepted and you will become friends
            if (userEntityById.requestStatus != FRIEND.FRIENDS.value &&
                userEntityById.requestStatus != FRIEND.SENT.value &&
                userEntityById.contactType != 1
            ) {
                // Reached when the stored status is neither FRIENDS nor SENT and contactType is
                // not 1; NONE becomes RECEIVED with a notification, while any other status, e.g.
                // REJECTED, is kept and no notification is shown.
                if (userEntityById.requestStatus == FRIEND.NONE.value) {
                    userEntityById.requestStatus = FRIEND.RECEIVED.value
                } else {
                    showNotification = false
                }
            } else {
                // Already friends, a request of ours pending, or contactType 1: the request is
                // accepted at once and a FRIENDS response is published back to the sender.
                userEntityById.requestStatus = FRIEND.FRIENDS.value
                MqttClientHelper.sentFriendRequestResponse(userEntityById.userId, FRIEND.FRIENDS)
                showNotification = false
            }
            userEntityById.isUploaded = false
            UserEntityHelper.putUserDetails(userEntityById)
        }

        // A notification goes out only for a new sender or a NONE record turned RECEIVED; every
        // other path calls subscribeToUserStatus instead.
        if (showNotification) {
            NotificationHelper.handleFriendRequest(gsonUserEntity)
        } else {
            MqttChatClient.subscribeToUserStatus()
        }
    }

    private fun updateOtherUserStatus(otherUserId: String, message: MqttMessage?) {
        Log.i(TAG, "otherUserId : $otherUserId, Message = ${message?.payload}")

        // message will be {"isOnline" : true/false}
        if (message != null) {
            // The payload text is expected to hold isOnline and timeStamp; the timestamp becomes
            // the record's last seen date, and users not stored locally are ignored.
            val userStatus = Gson().fromJson(message.toString(), UserStatus::class.java)


            val userDetails = UserEntityHelper.getUserDetails(otherUserId)
            if (userDetails != null) {
                userDetails.isOnline = userStatus.isOnline
                userDetails.lastSeenDate = userStatus.timeStamp
                UserEntityHelper.putUserDetails(userDetails)
            }
        }
    }

    /**
     * Only .../blocked/<id> topics with exactly one segment after blocked are applied; deeper
     * topics are ignored.
     */
    private fun handleBlockTopic(topicTree: List<String>, message: MqttMessage?) {

        if (topicTree.isEmpty()) {
            Log.i(TAG, "Empty Topic - handleBlockUnBlockedTopicMessage")
        } else if (topicTree.size == 1) {//blocked user topic e.g. .../blocked/userId (1)
            val gsonUserEntity = Gson().fromJson(message.toString(), UserEntity::class.java)
            gsonUserEntity?.let {
                var updateUserDetail: UserEntity? = UserEntityHelper.getUserDetails(it.userId)
                // A BLOCKED status sent to us means the sender blocked us, so it is stored from
                // our side as BLOCKED_BY_OTHER.
                if (it.requestStatus == FRIEND.BLOCKED.value) {
                    it.requestStatus = FRIEND.BLOCKED_BY_OTHER.value
                }

                if(updateUserDetail != null) {

                    // An existing record takes the new status only for a block by the other side,
                    // or for FRIENDS while currently BLOCKED_BY_OTHER (an unblock); e.g. stored
                    // SENT with payload FRIENDS stays SENT, though name and picture are still
                    // refreshed.
                    if (it.requestStatus == FRIEND.BLOCKED_BY_OTHER.value
                        || (it.requestStatus == FRIEND.FRIENDS.value && updateUserDetail.requestStatus == FRIEND.BLOCKED_BY_OTHER.value)
                    ) {
                        updateUserDetail.requestStatus = it.requestStatus
                    }

                    updateUserDetail.profileUrl = it.profileUrl
                    updateUserDetail.name = it.name
                }
                else {
                    // An unknown user is stored from the payload itself as a new record with id 0,
                    // keeping its possibly rewritten status.
                    it.id = 0
                    updateUserDetail = it

                }

                updateUserDetail.isUploaded = false
                UserEntityHelper.putUserDetails(updateUserDetail)
            }
        }
    }
}

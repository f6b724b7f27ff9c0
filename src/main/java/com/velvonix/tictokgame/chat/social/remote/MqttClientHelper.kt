/*
 * Publishes the app's MQTT traffic through MqttChatClient: friend requests and replies, presence,
 * read and delivery receipts, block status, profile details, and one-to-one, group and loan
 * messages. Most senders build an MqttMessage with QoS 2, serialize a payload to JSON, choose a
 * topic from TopicHelper.Publish and publish it. One-to-one, group and loan sends first write an
 * in-flight state to ObjectBox, and an IMqttActionListener then writes the final state. Group and
 * loan sending is driven by ObjectBoxLiveData observers on pending-item queries, so any entity
 * returned to the pending state is sent again.
 */
package com.velvonix.tictokgame.chat.social.remote

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ProcessLifecycleOwner
import android.util.Log

import com.google.gson.Gson
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.chat.social.remote.message.MqttChatMessage
import com.velvonix.tictokgame.chat.social.remote.message.MqttGroupChatMessage
import com.velvonix.tictokgame.chat.social.remote.message.MqttMessageIdGenerator
import com.velvonix.tictokgame.chat.social.remote.model.UserStatus
import com.velvonix.tictokgame.chat.social.remote.topics.TopicHelper
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.ChatMessageEntity
import com.velvonix.tictokgame.database.entities.FRIEND
import com.velvonix.tictokgame.database.entities.GroupChatMessageEntity
import com.velvonix.tictokgame.database.entities.GroupChatMessageEntity_
import com.velvonix.tictokgame.database.entities.LoanEntry
import com.velvonix.tictokgame.database.entities.LoanEntry_
import com.velvonix.tictokgame.database.entities.MessageStatus
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.helper.ChatEntityHelper
import com.velvonix.tictokgame.database.helper.LoanEntityHelper
import com.velvonix.tictokgame.database.helper.UserEntityHelper
import com.velvonix.tictokgame.model.UserDetails
import com.velvonix.tictokgame.utls.Constants

import io.objectbox.android.ObjectBoxLiveData

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Stateless singleton; every method reads or writes shared ObjectBox boxes and the self user held
 * by AppApplication.
 */
object MqttClientHelper {
    private val TAG = MqttClientHelper::class.java.simpleName
    /**
     * The request is retained, so the broker keeps it on the target's request topic and delivers
     * it even if the target subscribes later.
     */
    private fun sendFriendRequest(mItem: UserEntity) {
        Analytics.logEvent("Friend_Request_Sent")
        val topic = TopicHelper.Publish.getFriendRequestTopic(mItem.userId)
        val selfUserEntity = AppApplication.getInstance().user_2
        // Sends a fresh entity with local id 0 and only the self user's id, name and image, not
        // the full stored self record.
        val mUserEntity = UserEntity(0L, selfUserEntity.userId, selfUserEntity.name, selfUserEntity.profileImageUrl)
        val mqttMessage = MqttMessage()
        mqttMessage.id = MqttMessageIdGenerator.getMqttMessageId()
        mqttMessage.isRetained = true
        mqttMessage.qos  = 2
        mqttMessage.payload = Gson().toJson(mUserEntity).toByteArray()
        MqttChatClient.publish(topic, mqttMessage)
        // Status is saved as SENT right after the publish call, without waiting for delivery; this
        // stops checkUserStatusAndSendRequest from sending the request again, because it only
        // sends on NONE.
        mItem.requestStatus = FRIEND.SENT.value
        mItem.isUploaded = false
        UserEntityHelper.putUserDetails(mItem)
    }
    /**
     * Replies to a request by sending the self user with requestStatus set to the chosen FRIEND
     * value; the changed status is only serialized, never saved locally here.
     */
    fun sentFriendRequestResponse(userId: String, friendStatus: FRIEND) {
        val topic = TopicHelper.Publish.getFriendRequestResponseTopic(userId)
        val requestAcceptedUser = UserEntityHelper.getSelfUser()
        requestAcceptedUser.requestStatus = friendStatus.value

        val mqttMessage = MqttMessage()
        mqttMessage.id = MqttMessageIdGenerator.getMqttMessageId()
        mqttMessage.isRetained = false
        mqttMessage.qos = 2
        mqttMessage.payload = Gson().toJson(requestAcceptedUser).toByteArray()
        MqttChatClient.publish(topic, mqttMessage)
    }

    fun checkUserStatusAndSendRequest(userEntity: UserEntity?) {
        // A null user, or any status other than NONE (already sent, friend, and so on), does
        // nothing, so repeated chat or loan sends trigger at most one request.
        if (userEntity != null && userEntity.requestStatus == FRIEND.NONE.value) {
            sendFriendRequest(userEntity)
        }
    }

    /**
     * Presence is not retained, so a client that subscribes later does not get the last online or
     * offline state from the broker.
     */
    fun updateUserStatus(isOnline: Boolean) {
        val topic = TopicHelper.Publish.userStatusTopic
        val mqttMessage = MqttMessage()
        mqttMessage.id = MqttMessageIdGenerator.getMqttMessageId()
        mqttMessage.isRetained = false
        mqttMessage.qos = 2
        mqttMessage.payload = Gson().toJson(UserStatus(isOnline)).toByteArray()
        MqttChatClient.publish(topic, mqttMessage)
    }

    fun markMessageRead(message: ChatMessageEntity) {
        val topic = TopicHelper.Publish.getChatReadPublishTopic(message.userId)
        val mqttMessage = MqttMessage()
        mqttMessage.id = MqttMessageIdGenerator.getMqttMessageId()
        mqttMessage.isRetained = false
        mqttMessage.qos = 2
        // A read receipt carries no text, only the id and timestamp that the other side uses to
        // match its own message.
        val payload = Gson().toJson(
            MqttChatMessage(message = null, chatMessageId = message.chatMessageId, timeStamp = message.timestamp)
        ).toByteArray()
        mqttMessage.payload = payload
        MqttChatClient.publish(topic, mqttMessage)
        // The local read-sent flag is set once publish is called, not when the broker confirms it.
        ChatEntityHelper.markChatsReadSent(message)
    }

    fun sendUserMessage(data: ChatMessageEntity) {
        // Sends a friend request to the recipient before its first message; getTarget() may be
        // null, which the guard allows.
        checkUserStatusAndSendRequest(data.user.getTarget())
        val topic = TopicHelper.Publish.getChatPublishTopic(data.userId)
        Log.d(
            TAG,
            "publish called . Message : " + data.message + " message id " + data.mqttMessageId + " TOPIC " + topic
        )
        // SENDING is written before publish(), so the listener, which may run before publish()
        // returns, overwrites it with SEND on success or PENDING on failure.
        data.sentMessageStatus = MessageStatus.SENDING.value
        ObjectBox.chatBox.put(data)
        // This overload takes the entity's stored mqttMessageId and the message body, and reports
        // the result through the listener below.
        MqttChatClient.publish(
            topic,
            data.mqttMessageId,
            MqttChatMessage(
                message = data.message,
                chatMessageId = data.chatMessageId, timeStamp = data.timestamp
            ),
            object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    Log.d(
                        TAG,
                        "Mqtt Message sent success. MQTT message id " + asyncActionToken?.messageId + " "
                    )
                    data.sentMessageStatus = MessageStatus.SEND.value
                    ObjectBox.chatBox.put(data)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, t: Throwable?) {
                    Log.d(
                        TAG,
                        "Mqtt Message sent FAILED. MQTT message id " + asyncActionToken?.messageId + " "
                    )
                    t?.printStackTrace()
                    // A failed send is stored as PENDING, which marks it apart from SENDING and
                    // SEND.
                    data.sentMessageStatus = MessageStatus.PENDING.value
                    ObjectBox.chatBox.put(data)
                }
            })
    }

    /**
     * Same payload shape as the read receipt but on the delivered topic, with no local status
     * change.
     */
    fun sendChatDeliveryStatus(message: ChatMessageEntity) {
        val topic = TopicHelper.Publish.getChatDeliveredPublishTopic(message.userId)
        val mqttMessage = MqttMessage()
        mqttMessage.id = MqttMessageIdGenerator.getMqttMessageId()
        mqttMessage.isRetained = false
        mqttMessage.qos = 2
        val payload = Gson().toJson(
            MqttChatMessage(message = null, chatMessageId = message.chatMessageId,
                timeStamp = message.timestamp
            )
        ).toByteArray()
        mqttMessage.payload = payload
        MqttChatClient.publish(topic, mqttMessage)
    }

    fun sendBlockUnblockedStatus(otherUser: UserEntity) {
        val topic = TopicHelper.Publish.getBlockTopic(otherUser.userId)
        val requestAcceptedUser = UserEntityHelper.getSelfUser()
        // Copies the status this user has set for the other user onto the self copy, so the
        // receiver learns whether it was blocked or unblocked.
        requestAcceptedUser.requestStatus = otherUser.requestStatus
        val mqttMessage = MqttMessage()
        mqttMessage.id = MqttMessageIdGenerator.getMqttMessageId()
        mqttMessage.isRetained = false
        mqttMessage.qos = 2
        mqttMessage.payload = Gson().toJson(requestAcceptedUser).toByteArray()
        MqttChatClient.publish(topic, mqttMessage)
    }

    /**
     * Copies only six profile fields into UserDetails, and retains the message so the broker keeps
     * the latest profile for later subscribers.
     */
    fun publishUserDetails() {
        val selfUserEntity = AppApplication.getInstance().user_2
        val userDetails = UserDetails()
        userDetails.name = selfUserEntity.name
        userDetails.profileUrl = selfUserEntity.profileImageUrl
        userDetails.mobileNumber = selfUserEntity.mobileNumber
        userDetails.email = selfUserEntity.emailId
        userDetails.city = selfUserEntity.city
        userDetails.languageSelected = selfUserEntity.languageSelected
        val topic = TopicHelper.Publish.userDetailsTopic
        val mqttMessage = MqttMessage()
        mqttMessage.id = MqttMessageIdGenerator.getMqttMessageId()
        mqttMessage.isRetained = true
        mqttMessage.qos = 2
        mqttMessage.payload = Gson().toJson(userDetails).toByteArray()
        MqttChatClient.publish(topic, mqttMessage)
    }

    fun observeAndSendFGroupMessage() {
        val selfUserEntity = AppApplication.getInstance()
        // Does nothing when logged out, so pending group messages are not observed until this is
        // called again after login.
        if (selfUserEntity.user_2.isLoggedIn) {
            val userId = selfUserEntity.user_2.userId
            val groupChatMessageBuilder = ObjectBox.groupChatBox.query()
            // Matches only this user's own messages that are still pending, oldest timestamp
            // first, so the queue is sent in order.
            groupChatMessageBuilder.equal(GroupChatMessageEntity_.userId, userId)
                .equal(GroupChatMessageEntity_.isPending, true)
            groupChatMessageBuilder.order(GroupChatMessageEntity_.timestamp)
            val mQuery = groupChatMessageBuilder.build()
            // Each call registers a new observer, and LiveData only delivers while
            // ProcessLifecycleOwner is at least started, so queued group messages are sent only
            // while the app is in the foreground.
            ObjectBoxLiveData<GroupChatMessageEntity>(mQuery).observe(
                ProcessLifecycleOwner.get(),
                Observer<List<GroupChatMessageEntity>> { mList ->
                    Log.d("Jordan", "LiveCycle javaDb observe ,Size " + mList?.size + " ")
                    if (mList != null) {
                        for (entity in mList) {
                            // Every change to the query result sends every entity in it, which is
                            // why each send takes its entity out of the query first.
                            sendGroupUserMessage(entity)
                        }
                    }
                })
        }
    }

    private fun sendGroupUserMessage(entity: GroupChatMessageEntity) {
        val topic = TopicHelper.Publish.getGroupTopic(entity.groupId)
        Log.d(
            TAG,
            "Group publish called . Message : " + entity.message + " message id " + entity.mqttMessageId + " TOPIC " + topic
        )
        val message: MqttGroupChatMessage =
            MqttGroupChatMessage(entity.message, entity.chatMessageId, entity.timestamp, entity.userId, entity.userName, entity.profileUrl)
        val mqttMessage = MqttMessage()
        mqttMessage.isRetained = false
        mqttMessage.payload = Gson().toJson(message).toByteArray()
        mqttMessage.qos = 2
        // Reuses the id stored on the entity rather than a new generated one, so each attempt for
        // a message carries the same MQTT id.
        mqttMessage.id = entity.mqttMessageId
        // Clearing isPending before publish() removes the entity from the pending query, so the
        // observer does not publish it again while this send is in flight, and a failure callback
        // that runs before publish() returns is not overwritten.
        entity.isPending = false
        ObjectBox.groupChatBox.put(entity)
        MqttChatClient.publish(topic, mqttMessage, null,
            object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    Log.d(
                        TAG,
                        "Mqtt Message sent success. MQTT message id " + asyncActionToken?.messageId + " "
                    )
                    entity.isPending = false
                    ObjectBox.groupChatBox.put(entity)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, t: Throwable?) {
                    Log.d(
                        TAG,
                        "Mqtt Message sent FAILED. MQTT message id " + asyncActionToken?.messageId + " "
                    )
                    t?.printStackTrace()
                    // Setting isPending back to true puts the entity back into the observed query,
                    // so the observer publishes it again right away.
                    entity.isPending = true
                    ObjectBox.groupChatBox.put(entity)
                }
            })
    }

    /**
     * Unlike the group observer, this one has no login check and watches every PENDING loan entry,
     * ordered by creation time.
     */
    fun observeAndSendLoanRequest() {
        val loanBuilder = ObjectBox.loanBox.query()
        // The status property is stored as a long, so the enum value is widened to match it.
        loanBuilder.equal(LoanEntry_.sentMessageStatus, MessageStatus.PENDING.value.toLong())
        loanBuilder.order(LoanEntry_.createdTimeStamp)
        val mQuery = loanBuilder.build()
        ObjectBoxLiveData<LoanEntry>(mQuery).observe(
            ProcessLifecycleOwner.get(),
            Observer<List<LoanEntry>> { mList ->
                Log.d(TAG, "LiveCycle observe , Loan Entry Size " + mList?.size + " ")
                if (mList != null) {
                    for (loanEntry in mList) {
                        sendLoanMessage(loanEntry)
                    }
                }
            })
    }

    private fun sendLoanMessage(entry: LoanEntry) {
        val otherUserId = LoanEntityHelper.getOtherUserId(entry)
        val topic: String
        // A blank receiverId sends the entry to the shared loan group topic, while any other value
        // sends it to the other user's one-to-one topic.
        if (entry.receiverId.isBlank()) {
            topic = TopicHelper.Publish.getLoanGroup(Constants.LOAN_GROUP_ID)
        } else {
            topic = TopicHelper.Publish.getLoanOneToOneTopic(otherUserId)
            val user: UserEntity? = UserEntityHelper.getUserDetails(otherUserId)
            // If the other user is unknown locally, a new user entity is created so that a friend
            // request can still be sent when its status is NONE.
            checkUserStatusAndSendRequest(user ?: UserEntityHelper.createUser(otherUserId))
        }
        Log.d(TAG, "Loan publish called . Message : " + entry.toString() + " TOPIC " + topic)
        val message = MqttMessage()
        message.payload = Constants.getGson().toJson(entry).toByteArray()
        // A new MQTT id is generated for every attempt, unlike group messages, which reuse their
        // stored id.
        message.id = MqttMessageIdGenerator.getMqttMessageId()
        message.qos = 2
        message.isRetained = false
        // Moving the entry off PENDING before publishing takes it out of the observed query, so
        // the observer does not send it twice while the send is in flight.
        entry.sentMessageStatus = MessageStatus.SENDING
        ObjectBox.loanBox.put(entry)
        MqttChatClient.publish(topic, message, null,
            object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    Log.d(
                        TAG,
                        "Mqtt Loan Message sent success. MQTT message id " + asyncActionToken?.messageId + " "
                    )
                    entry.sentMessageStatus = MessageStatus.SEND
                    ObjectBox.loanBox.put(entry)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, t: Throwable?) {
                    Log.d(
                        TAG,
                        "Mqtt Loan Message sent FAILED. MQTT message id " + asyncActionToken?.messageId + " "
                    )
                    t?.printStackTrace()
                    // Back to PENDING puts the entry back into the loan query, so the observer
                    // sends it again with a new MQTT id.
                    entry.sentMessageStatus = MessageStatus.PENDING
                    ObjectBox.loanBox.put(entry)
                }
            })
    }
}

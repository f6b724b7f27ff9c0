/*
 * Routes MQTT messages under the social branch and keeps one-to-one chat rows in the ObjectBox
 * chat box up to date. onMessageReceived passes "im" topics to routeImMessage and "user" topics to
 * UserMessageHelper. routeImMessage compares both ids in a msg topic with the current user's id,
 * then calls saveIncomingMessage or saveDirectMessage. It sends receipts to markDelivered or
 * markRead, and group topics to GroupMessageHelper. Both save paths use chatMessageId to drop
 * duplicates, store the row and then send a delivery status.
 */
package com.velvonix.tictokgame.chat.social.remote.message

import android.util.Log
import com.google.gson.Gson
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.chat.social.remote.MqttClientHelper
import com.velvonix.tictokgame.chat.social.remote.notifications.NotificationHelper
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.ChatMessageEntity
import com.velvonix.tictokgame.database.entities.ChatMessageEntity_
import com.velvonix.tictokgame.database.entities.FRIEND
import com.velvonix.tictokgame.database.entities.MessageStatus
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.helper.ChatEntityHelper
import com.velvonix.tictokgame.database.helper.UserEntityHelper
import io.objectbox.kotlin.query
import org.eclipse.paho.client.mqttv3.MqttMessage

object ChatMessageHelper : MessageHelperInterface {
    private val tag = ChatMessageHelper::class.java.simpleName

    /**
     * The topic tree arrives with the "social" root already removed by MessageHelper; a first
     * segment other than "im" or "user" is silently ignored.
     */
    override fun onMessageReceived(topicTree: List<String>, message: MqttMessage?) {
        if(topicTree.isEmpty()) {
            Log.i(tag, "Empty Topic")
            return
        }
        when (topicTree[0]) {
            "im" -> {
                routeImMessage(topicTree.drop(1),message)
            }
            "user" -> {
                UserMessageHelper.onMessageReceived(topicTree.drop(1), message)
            }
        }
    }

    private fun routeImMessage(list: List<String>, message: MqttMessage?) {
        if(list.isEmpty()) {
            Log.i(tag, "Empty Topic")
            return
        }
        // Lists whose first segment is not msg, receipt or group are dropped without logging.
        when (list[0]) {
            "msg" -> {
                // msg/<receiverId>/<senderId>
                if(list.size == 3) {
                    val sender = list[2]
                    val receiver = list[1]
                    // The receiver is checked first, so a message whose two ids both equal the
                    // current user is treated as incoming.
                    if(receiver == AppApplication.getInstance().user_2.userId) {
                        saveIncomingMessage(sender, message!!)
                    } else if (sender == AppApplication.getInstance().user_2.userId) {
                        saveDirectMessage(receiver,message!!)
                    } else {
                        Log.i(tag, "wronge receiver id")
                    }
                }
            }
            "receipt" -> {
                routeReceiptMessage(list.drop(1), message)
            }
            "group" -> {
                // Only the exact shape ["group", groupId] is forwarded, so GroupMessageHelper
                // receives just [groupId].
                if(list.size == 2) {
                    GroupMessageHelper.onMessageReceived(list.drop(1), message)
                }
            }
        }
    }

    /**
     * Stores a message sent by the current user. It passes false in the fifth constructor
     * argument, where saveIncomingMessage passes true, and the receipt handlers only match rows
     * whose isReceived is false.
     */
    private fun saveDirectMessage(recipentId: String, message: MqttMessage) {
        val chatMessage = Gson().fromJson(message.toString(), MqttChatMessage::class.java)
        // If the recipient is not known locally, a bare UserEntity holding only the id is used
        // instead.
        val userEntity = UserEntityHelper.getUserDetails(recipentId)
        if(!isDuplicateChatMessage(chatMessage)) {
            val chatMessageEntity = ChatMessageEntity(userEntity ?: UserEntity(userId = recipentId)
                    , chatMessage.message, message.id
                    , chatMessage.chatMessageId, false
                    , false)
            val outgoingChatMsg = ChatEntityHelper.putChatMessageToDB(chatMessageEntity)
            // The delivery status is sent for the entity returned by putChatMessageToDB, not the
            // one built here.
            MqttClientHelper.sendChatDeliveryStatus(outgoingChatMsg)
        } else {
            Log.i(tag, "User message rejected")
        }
    }

    private fun routeReceiptMessage(list: List<String>, message: MqttMessage?) {
        if(list.isEmpty()) {
            Log.i(tag, "Empty Topic")
            return
        }
        // The segment after "receipt" picks the handler, and any other value is ignored; both
        // handlers find rows by the payload's chatMessageId.
        when (list[0]) {
            "delivered" -> markDelivered(message)
            "read" -> markRead(message)
        }
    }

    private fun markDelivered(message: MqttMessage?) {
        if(message == null)
            return
        val mqttChatMessage = Gson().fromJson(message.toString(), MqttChatMessage::class.java)
        val chatBox = ObjectBox.chatBox
        val query = chatBox.query {
            equal(ChatMessageEntity_.chatMessageId, mqttChatMessage.chatMessageId)
            and()
            equal(ChatMessageEntity_.isReceived, false)
        }
        // The query is closed in finally even when find throws.
        val chatMessageList = try { query.find() } finally { query.close() }
        // A late delivered receipt never lowers a row that is already READ or READ_SENT back to
        // DELIVERED.
        chatMessageList.forEach {chatMessageEntity ->
            if(chatMessageEntity.sentMessageStatus != MessageStatus.READ.value
                    && chatMessageEntity.sentMessageStatus != MessageStatus.READ_SENT.value) {
                chatMessageEntity.sentMessageStatus = MessageStatus.DELIVERED.value
            }
        }
        // When nothing matches, an empty list is put and nothing changes.
        chatBox.put(chatMessageList)
    }

    private fun markRead(message: MqttMessage?) {
        if(message == null)
            return
        val mqttChatMessage = Gson().fromJson(message.toString(), MqttChatMessage::class.java)
        val chatBox = ObjectBox.chatBox
        val query = chatBox.query {
            equal(ChatMessageEntity_.chatMessageId, mqttChatMessage.chatMessageId)
            and()
            equal(ChatMessageEntity_.isReceived, false)
        }
        val chatMessageList = try { query.find() } finally { query.close() }
        // A read receipt overwrites any earlier status, including DELIVERED.
        chatMessageList.forEach {chatMessageEntity ->
                chatMessageEntity.sentMessageStatus = MessageStatus.READ.value
        }
        chatBox.put(chatMessageList)
    }

    /**
     * An unknown sender (null) is allowed; only the blocked, rejected-by-other and rejected
     * statuses are refused.
     */
    private fun isAllowedSender(sender: UserEntity?) : Boolean {
        if(sender != null) {
           val status = sender.requestStatus
            if((status == FRIEND.BLOCKED.value)
                    || (status == FRIEND.REJECTED_BY_OTHER.value)
                    || (status == FRIEND.REJECTED.value)) {
                return false
            }
        }
        return true
    }

    private fun saveIncomingMessage(senderId: String, message: MqttMessage) {
        Log.i(tag, "SenderUser Id $senderId message $message")
        val chatMessage = Gson().fromJson(message.toString(), MqttChatMessage::class.java)
        val userEntity = UserEntityHelper.getUserDetails(senderId)
        // Because of short-circuiting, the duplicate query only runs for allowed senders.
        if (isAllowedSender(userEntity) && !isDuplicateChatMessage(chatMessage)) {
            val chatMessageEntity = ChatMessageEntity(userEntity ?: UserEntity(userId = senderId)
                    , chatMessage.message, message.id
                    , chatMessage.chatMessageId, true
                    , false)
            // The notification is raised from the entity before it is stored.
            NotificationHelper.handleChatMessage(chatMessageEntity)
            val outgoingChatMsg = ChatEntityHelper.putChatMessageToDB(chatMessageEntity)
            MqttClientHelper.sendChatDeliveryStatus(outgoingChatMsg)
            // This receives the looked-up entity, which may be null, not the fallback; unknown
            // senders therefore never start friend-request handling.
            maybeHandleFriendRequest(userEntity)
        } else {
            Log.i(tag, "User message rejected")
        }
    }

    private fun maybeHandleFriendRequest(userEntity: UserEntity?) {
        if(userEntity != null &&
                userEntity.requestStatus == FRIEND.NONE.value) {
            UserMessageHelper.handleFriendRequestMessage(userEntity)
        }
    }

    /**
     * Any existing row with the same chatMessageId counts as a duplicate, whatever its direction
     * or user.
     */
    private fun isDuplicateChatMessage(message: MqttChatMessage?): Boolean {
        val chatBox = ObjectBox.chatBox
        val query = chatBox.query {
            equal(ChatMessageEntity_.chatMessageId, message?.chatMessageId)
        }
        // count avoids loading entities, and finally closes the query on every path.
        val duplicateFound = try { query.count() != 0L } finally { query.close() }
        if(duplicateFound) {
            Log.i(tag, "Duplicate message ${message?.chatMessageId}")
        }
        return duplicateFound
    }
}

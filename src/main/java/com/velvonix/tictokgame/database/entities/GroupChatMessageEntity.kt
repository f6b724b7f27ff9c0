/*
 * Stores one group chat message with the sender's id, name and picture copied into the row instead
 * of linked. One constructor generates the chat id from sender, MQTT message id and current time;
 * the other takes a chat id as given. The no-argument constructor leaves the defaults in place.
 */
package com.velvonix.tictokgame.database.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb

@Entity
@NameInDb("GroupMessages")
class GroupChatMessageEntity {
    @Id
    var id: Long = 0
    var groupId: String = ""
    var message: String? = null
    var isPending: Boolean = false
    var chatMessageId: String = "default"
    var timestamp: Long = System.currentTimeMillis()
    var userId: String = ""
    var userName: String = ""
    var profileUrl: String? = ""
    var mqttMessageId: Int = 0

    constructor()
    constructor(groupId: String,
                message: String?,
                messageId: Int,
                isPending: Boolean,
                userId: String,
                userName: String,
                profileUrl: String?) {
        this.groupId = groupId
        this.message = message
        mqttMessageId = messageId
        this.isPending = isPending
        this.userId = userId
        this.userName = userName
        this.profileUrl = profileUrl
        // The leading empty string forces string concatenation: userId "u4", messageId 7 and time
        // 1000 give "u471000".
        chatMessageId = "" + userId + messageId + System.currentTimeMillis()
    }

    /**
     * Takes an existing chat id instead of generating one, so the same message keeps the same id.
     */
    constructor(groupId: String,
                message: String?,
                messageId: Int,
                chatMsgId: String,
                isPending: Boolean,
                userId: String, userName: String,
                profileUrl: String?) {
        this.groupId = groupId
        this.message = message
        mqttMessageId = messageId
        this.isPending = isPending
        chatMessageId = chatMsgId
        this.userId = userId
        this.userName = userName
        this.profileUrl = profileUrl
    }
}

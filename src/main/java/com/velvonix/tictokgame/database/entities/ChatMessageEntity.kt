/*
 * Stores one chat message, linked to its peer user and optionally to a loan entry. Plain messages
 * are built from a user and an MQTT message id, with a generated or given chat id. A loan message
 * takes its chat id and timestamp from the loan and looks up the other party, creating that user
 * if they are not stored yet.
 */
package com.velvonix.tictokgame.database.entities

import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.chat.social.remote.message.MqttMessageIdGenerator
import com.velvonix.tictokgame.database.helper.UserEntityHelper
import com.velvonix.tictokgame.util.ChatMessageType
import com.velvonix.tictokgame.util.dbEntryConverters.ChatMessageTypeConverter

import io.objectbox.BoxStore
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb
import io.objectbox.relation.ToOne

@Entity
@NameInDb("Messages")
class ChatMessageEntity {

    constructor()
    constructor(userEntity: UserEntity,
                message: String?,
                messageId: Int,
                isReceived: Boolean,
                isPending: Boolean) {
        this.message = message
        mqttMessageId = messageId
        this.isPending = isPending
        this.isReceived = isReceived
        // userId is a String, so the plus signs concatenate: userId "u4", messageId 7 and time
        // 1000 give "u471000".
        chatMessageId = userEntity.userId + messageId + System.currentTimeMillis()
        user.target = userEntity
    }

    constructor(userEntity: UserEntity,
                message: String?,
                messageId: Int,
                chatMsgId: String,
                isReceived: Boolean,
                isPending: Boolean) {
        this.message = message
        mqttMessageId = messageId
        this.isPending = isPending
        this.isReceived = isReceived
        chatMessageId = chatMsgId
        user.target = userEntity
    }

    /**
     * Builds a LOAN-type message whose chat id is the loan's requestId and whose timestamp is the
     * loan's creation time.
     */
    constructor(loanEntry: LoanEntry) {
        isPending = false
        isReceived = false
        chatMessageId = loanEntry.requestId
        this.loanEntry?.target = loanEntry
        timestamp = loanEntry.createdTimeStamp
        mqttMessageId = MqttMessageIdGenerator.getMqttMessageId()
        messageType = ChatMessageType.LOAN
        /// search for USER in DB
        // if not found create new user else update name/profileUrl
        val receiverId: String
        val receiverName: String
        val recevierProfilePic: String

        // The peer is whoever is not the current user: if the current user made the request, the
        // peer is the receiver; otherwise the peer is the requester.
        if (loanEntry.requesterId == AppApplication.getInstance().user_2.userId) {//Receiver flow
            receiverId = loanEntry.receiverId
            receiverName = loanEntry.receiverName
            recevierProfilePic = loanEntry.recevierProfilePic
        } else {//Requester flow
            receiverId = loanEntry.requesterId
            receiverName = loanEntry.requesterName
            recevierProfilePic = loanEntry.requesterProfilePic
        }
        // A stored user gets the loan's name and picture set on the object; if the lookup returns
        // null, a new user is created for the id instead.
        val entity = UserEntityHelper.getUserDetails(receiverId)
        entity?.name = receiverName!!
        entity?.profileUrl = recevierProfilePic!!
        user.target = entity ?: UserEntityHelper.createUser(receiverId)
    }

    val userId: String
        get() = user.target.userId

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
    @Id
    var id: Long = 0

    var loanEntry: ToOne<LoanEntry>? = ToOne(this, ChatMessageEntity_.loanEntry)

    @JvmField var user: ToOne<UserEntity> = ToOne(this, ChatMessageEntity_.user)

    /**
     * Placeholder until a constructor assigns a real chat id.
     */
    var chatMessageId: String = "default"

    var timestamp: Long = System.currentTimeMillis()
    /**
     * Stored under the column name messageStatus and starts as PENDING.
     */
    @NameInDb("messageStatus")
    var sentMessageStatus: Int = MessageStatus.PENDING.value

    /**
     * The enum is stored as an Int through the converter.
     */
    @Convert(converter = ChatMessageTypeConverter::class, dbType = Int::class)
    var messageType: ChatMessageType = ChatMessageType.MESSAGE

    var isPending: Boolean = false

    var message: String? = null

    var isReceived = false

    var mqttMessageId = 0
}

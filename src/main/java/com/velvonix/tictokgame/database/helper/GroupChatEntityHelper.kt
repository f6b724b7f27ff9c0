package com.velvonix.tictokgame.database.helper

import com.velvonix.tictokgame.data.model.sync.GroupMessageBody
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.GroupChatMessageEntity
import com.velvonix.tictokgame.database.entities.GroupChatMessageEntity_
import com.velvonix.tictokgame.utls.Constants

object GroupChatEntityHelper {

    /**
     * The id from put is written back so a later put updates this row.
     */
    fun putChatMessageToDB(entity: GroupChatMessageEntity): GroupChatMessageEntity {
        entity.id = ObjectBox.groupChatBox.put(entity)
        return entity
    }

    fun putChatMessageListToDB(chatList: ArrayList<GroupChatMessageEntity>) {
        ObjectBox.groupChatBox.put(chatList)
    }

    fun getGroupChatEntity(chatMessageId: String): GroupChatMessageEntity? {
        return ObjectBox.groupChatBox.query().equal(GroupChatMessageEntity_.chatMessageId, chatMessageId).build().run { try { findFirst() } finally { close() } }
    }

    /**
     * A message of the open group as the server lists it. It is not stored here and is never
     * pending, since it has already been sent.
     */
    fun getGroupChatEntity(messageBody: GroupMessageBody): GroupChatMessageEntity {
        return GroupChatMessageEntity(Constants.OPEN_GROUP_ID,
                messageBody.message,
                0,
                messageBody.chatMessageId,
                false,
                messageBody.userId,
                messageBody.name,
                messageBody.profileImage).apply {
            timestamp = messageBody.timeStamp
        }
    }

    /**
     * Stores a local message in the group with a generated chatMessageId and the current time.
     */
    fun putDummyMessage(groupId: String, message: String, isPending: Boolean, userId: String, userName: String, profileUrl: String) {
        putChatMessageToDB(GroupChatMessageEntity(groupId, message, 0, isPending, userId, userName, profileUrl))
    }
}

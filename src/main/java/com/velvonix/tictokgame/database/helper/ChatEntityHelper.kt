/*
 * Saves chat messages to ObjectBox and keeps each message's linked user current, setting its
 * lastChatMessageDate to the message timestamp and storing users before messages. A loan entry
 * becomes a chat message that reuses the id of any message stored under the loan's requestId, so a
 * later put updates it instead of adding a copy.
 */
package com.velvonix.tictokgame.database.helper

import android.util.Log

import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.ChatMessageEntity
import com.velvonix.tictokgame.database.entities.ChatMessageEntity_
import com.velvonix.tictokgame.database.entities.LoanEntry
import com.velvonix.tictokgame.database.entities.MessageStatus
import com.velvonix.tictokgame.database.entities.UserEntity

object ChatEntityHelper {
    private val TAG = ChatEntityHelper::class.java.simpleName
    /**
     * A null list is ignored; otherwise every message is marked READ and all are written in one
     * batch put.
     */
    fun markChatsRead(chatList: List<ChatMessageEntity>?) {
        if(chatList == null){
            return
        }
        Log.i(TAG, "unread message list size :"+chatList.size)
        chatList.forEach { it.sentMessageStatus = MessageStatus.READ.value }
        ObjectBox.chatBox.put(chatList)
    }

    fun markChatsReadSent(chat: ChatMessageEntity) {
        chat.sentMessageStatus = MessageStatus.READ_SENT.value
        ObjectBox.chatBox.put(chat)
    }

    fun putChatMessageToDB(entity: ChatMessageEntity): ChatMessageEntity {
        val userEntity = entity.user.target
        userEntity.lastChatMessageDate = entity.timestamp
        UserEntityHelper.putUserDetails(userEntity)
        // ObjectBox returns the id it stored under, which replaces 0 on a new message.
        entity.id = ObjectBox.chatBox.put(entity)
        return entity
    }
    fun getChatEntity(chatMessageId: String):ChatMessageEntity? {
        val query = ObjectBox.chatBox.query().equal(ChatMessageEntity_.chatMessageId, chatMessageId).build()
        try {
            return query.findFirst()
        } finally {
            query.close()
        }
    }
    fun getChatMessageEntity(loanEntry: LoanEntry): ChatMessageEntity? {
        return if (!loanEntry.receiverId.isBlank()) {
            val entity = ChatEntityHelper.getChatEntity(loanEntry.requestId)
            // With no matching message the id stays 0, so putting it inserts a new row.
            ChatMessageEntity(loanEntry).apply { this.id = entity?.id ?: 0 }
        } else {
            null
        }
    }

    fun putChatMessageListToDb(chatList: ArrayList<ChatMessageEntity>) {
        val userList = ArrayList<UserEntity>()
        // Users are collected here and saved before the messages that point to them.
        chatList.forEach {
            val userEntity = it.user.target
            userEntity.lastChatMessageDate = it.timestamp
            // The current user is only stored when its id is empty or "0"
            if(userEntity.userId != AppApplication.getInstance().user_2.userId || userEntity.userId.isNullOrEmpty() || userEntity.userId == "0") {
                userList.add(userEntity)
            }
        }
        UserEntityHelper.putUserEntityList(userList)
        ObjectBox.chatBox.put(chatList)

    }
}

/*
 * Holds one chat partner and lazily builds three ObjectBox live queries for them: their chat
 * messages, their unread messages and their own user record. Each getter builds its query once,
 * caches it and returns the same live data after that. Before building, each getter loads mUser
 * from its userId while the database id is still 0. Because that step replaces mUser, the lookup
 * happens at most once across all three getters.
 */
package com.velvonix.tictokgame.chat.social.chat

import com.velvonix.tictokgame.Base.viewModel.BaseViewModel
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.ChatMessageEntity
import com.velvonix.tictokgame.database.entities.ChatMessageEntity_
import com.velvonix.tictokgame.database.entities.MessageStatus
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.entities.UserEntity_
import com.velvonix.tictokgame.database.helper.UserEntityHelper
import com.velvonix.tictokgame.util.ChatMessageType
import io.objectbox.android.ObjectBoxLiveData

class ChatViewModel(mUser: UserEntity) : BaseViewModel() {

    private val simpleClassName = ChatViewModel::class.java.simpleName
    var mUser: UserEntity

    private var chatData: ObjectBoxLiveData<ChatMessageEntity>? = null
    private var user: ObjectBoxLiveData<UserEntity>? = null
    private var unreadMessageData: ObjectBoxLiveData<ChatMessageEntity>? = null

    enum class TAB {
        NEARBY,
        CHAT
    }


    init {
        this.mUser = mUser

    }


    fun getChatData(): ObjectBoxLiveData<ChatMessageEntity> {
        if (chatData == null) {
            // A zero id means the entity has not been loaded from the database; the non-null
            // assertion throws if no user matches userId.
            if (mUser.id == 0L) {
                mUser = UserEntityHelper.getUserDetails(mUser.userId)!!
            }
            val query = ObjectBox.chatBox.query().let {
                // Only entries of type MESSAGE are listed, newest first.
                it.orderDesc(ChatMessageEntity_.timestamp)
                it.equal(ChatMessageEntity_.messageType, ChatMessageType.MESSAGE.value.toLong())
                it.equal(ChatMessageEntity_.userId, mUser.id)
                return@let it.build()
            }
            chatData = ObjectBoxLiveData(query)
        }
        return chatData!!
    }

    fun getUnreadMessageData(): ObjectBoxLiveData<ChatMessageEntity> {
        if (unreadMessageData == null) {
            if (mUser.id == 0L) {
                mUser = UserEntityHelper.getUserDetails(mUser.userId)!!
            }
            val query = ObjectBox.chatBox.query().let {
                it.orderDesc(ChatMessageEntity_.timestamp)
                it.equal(ChatMessageEntity_.userId, mUser.id)
                // Uses the same unread rule as ChatListAdapter: received messages for this user
                // whose sentMessageStatus is still PENDING, newest first.
                it.and()
                it.equal(ChatMessageEntity_.isReceived, true)
                it.and()
                it.equal(ChatMessageEntity_.sentMessageStatus, MessageStatus.PENDING.value.toLong())
                return@let it.build()
            }

            unreadMessageData = ObjectBoxLiveData(query)
        }
        return unreadMessageData!!
    }

    /**
     * Observers get a list holding the user whose id matches mUser.id, re-delivered when the user
     * box changes.
     */
    fun getUser(): ObjectBoxLiveData<UserEntity> {
        if (user == null) {
            if (mUser.id == 0L) {
                mUser = UserEntityHelper.getUserDetails(mUser.userId)!!
            }
            val query = ObjectBox.userBox.query().let {
                it.equal(UserEntity_.id, mUser.id)
                return@let it.build()
            }
            user = ObjectBoxLiveData(query)
        }
        return user!!
    }

    fun fetchUsersLoanRequest(userId: String) {
    }

}

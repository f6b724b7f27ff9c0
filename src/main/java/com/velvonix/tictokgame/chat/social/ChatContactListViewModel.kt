/*
 * Provides two cached ObjectBox live queries for a chat contact list: one of users matched by
 * request status or contact type, ordered by last chat date, and one of chat messages passed
 * through a filter that tracks the newest message seen per user. Each getter builds its query only
 * on first access, so all callers share one live data instance. The filter's map lives in a single
 * reused Filter instance and persists between query runs until removeFilterList clears it.
 */
package com.velvonix.tictokgame.chat.social

import android.util.Log

import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.Base.viewModel.BaseViewModel
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.ChatMessageEntity
import com.velvonix.tictokgame.database.entities.ChatMessageEntity_
import com.velvonix.tictokgame.database.entities.FRIEND
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.entities.UserEntity_

import io.objectbox.android.ObjectBoxLiveData
import io.objectbox.query.QueryFilter

import java.util.HashMap
import java.util.LinkedHashMap

class ChatContactListViewModel : BaseViewModel() {
    private val tag = ChatContactListViewModel::class.java.simpleName
    private var userListLiveData: ObjectBoxLiveData<UserEntity>? = null
    private var userLastChatMessageLiveData: ObjectBoxLiveData<ChatMessageEntity>? = null
    lateinit var mFilter: Filter

    val userList: ObjectBoxLiveData<UserEntity>
        get() {
            if (userListLiveData == null) {
                val builder = ObjectBox.userBox.query()
                // Matches users in any of five request statuses or with contactType 1, chained
                // with exclusions of the current user_2 id and the id "0".
                builder.equal(UserEntity_.requestStatus, FRIEND.FRIENDS.value.toLong())
                    .or()
                    .equal(UserEntity_.requestStatus, FRIEND.SENT.value.toLong())
                    .or()
                    .equal(UserEntity_.requestStatus, FRIEND.REJECTED_BY_OTHER.value.toLong())
                    .or()
                    .equal(UserEntity_.requestStatus, FRIEND.BLOCKED.value.toLong())
                    .or()
                    .equal(
                        UserEntity_.requestStatus,
                        FRIEND.BLOCKED_BY_OTHER.value.toLong()
                    )
                    .or()
                    .equal(UserEntity_.contactType, 1L).and()
                    .notEqual(UserEntity_.userId, AppApplication.getInstance().user_2.userId)
                    .and()
                    .notEqual(UserEntity_.userId, "0")
                // Users with the most recent chat message come first.
                builder.orderDesc(UserEntity_.lastChatMessageDate)
                val query = builder.build()
                userListLiveData = ObjectBoxLiveData<UserEntity>(query)
            }
            return userListLiveData!!
        }

    val userLastChatMessage: ObjectBoxLiveData<ChatMessageEntity>
        get() {
            if (userLastChatMessageLiveData == null) {
                val builder = ObjectBox.chatBox.query()
                // The same Filter instance is used for every run of this query, so its per-user
                // map carries over between runs.
                builder.filter(orCreateFilter)
                builder.orderDesc(ChatMessageEntity_.timestamp)
                val query = builder.build()
                userLastChatMessageLiveData = ObjectBoxLiveData<ChatMessageEntity>(query)
            }
            return userLastChatMessageLiveData!!
        }

    fun removeFilterList() {
        orCreateFilter.removeFilterList()
    }

    private val orCreateFilter: Filter
        private get() {
            // Creating the filter lazily lets removeFilterList be called before any message query
            // exists.
            if (!this::mFilter.isInitialized) {
                mFilter = Filter()
            }
            return mFilter
        }

    class Filter : QueryFilter<ChatMessageEntity> {
        private val tag = Filter::class.java.simpleName
        /**
         * Keyed by userId, holding the newest message accepted so far for that user.
         */
        val userList: HashMap<String, ChatMessageEntity> = LinkedHashMap()
        override fun keep(entity: ChatMessageEntity): Boolean {
            val userEntity: UserEntity = entity.user.getTarget()

            // Only keep contacts whose request status is FRIENDS, SENT or REJECTED_BY_OTHER
            if (!isActiveContact(userEntity)) {
                // Users with BLOCKED or BLOCKED_BY_OTHER status are dropped here, although the
                // user query includes them.
                return false
            }

            // Keep only the newest message per user
            val existing = userList[entity.userId]
            // If the stored message has timestamp 500, one at 400 is dropped, while one at 500 or
            // 600 is kept and replaces the entry; equal timestamps are therefore both kept.
            return if (existing != null && entity.timestamp < existing.timestamp) {
                false
            } else {
                userList[entity.userId] = entity
                true
            }
        }

        private fun isActiveContact(user: UserEntity): Boolean {
            val status = user.requestStatus
            return status == FRIEND.FRIENDS.value
                    || status == FRIEND.SENT.value
                    || status == FRIEND.REJECTED_BY_OTHER.value
        }

        /**
         * Clearing the map lets the next query run judge every message afresh.
         */
        fun removeFilterList() {
            Log.i(tag, "Remove Chat Contact filter")
            userList.clear()
        }
    }
}

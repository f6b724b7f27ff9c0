/*
 * Downloads chat messages from the server and stores them as ChatMessageEntity rows in ObjectBox.
 * One path fetches up to five pages for a single user on its own thread. The other groups users
 * who have a request status into batches of ten, newest chat first, and requests each batch on one
 * background thread. Both paths go through buildChatMessageEntity, which skips message ids already
 * stored, so repeated syncs add no duplicates. Network and server errors are ignored in both
 * paths.
 */
package com.velvonix.tictokgame.data.sync

import com.velvonix.tictokgame.data.model.sync.BulkMessageRequest
import com.velvonix.tictokgame.data.model.sync.BulkMessageResponse
import com.velvonix.tictokgame.data.model.sync.MessageBody
import com.velvonix.tictokgame.data.model.sync.UserMessageResponse
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.ChatMessageEntity
import com.velvonix.tictokgame.database.entities.ChatMessageEntity_
import com.velvonix.tictokgame.database.entities.FRIEND
import com.velvonix.tictokgame.database.entities.MessageStatus
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.entities.UserEntity_
import com.velvonix.tictokgame.database.helper.ChatEntityHelper
import com.velvonix.tictokgame.database.helper.UserEntityHelper
import io.reactivex.disposables.CompositeDisposable

object ChatMessageSync {
    /**
     * Ids are added but never removed, so fetchAllUserMessages runs at most once per user id for
     * the life of the process.
     */
    private val pendingUserIds = arrayListOf<String>()


    /**
     * Requests pages 1 through 5 one after another on a new thread; the whole page range is
     * fetched whether or not earlier pages held messages.
     */
    fun fetchAllUserMessages(userEntity: UserEntity) {
        if (pendingUserIds.contains(userEntity.userId).not()) {
            pendingUserIds.add(userEntity.userId)


            object : Thread("AllChatMessageThread") {
                override fun run() {
                    val apiService = ApiModule.getApiService()

                    (1..5).forEach {

                        // No schedulers are set, so the subscription and onSuccess run on this
                        // thread.
                        apiService.fetchUserMessage(userEntity.userId, it).subscribe(
                            object : ResponseCodeObserver<UserMessageResponse>(CompositeDisposable()) {
                                override fun onSuccess(t: UserMessageResponse?) {

                                    val chatMessageEntityList = arrayListOf<ChatMessageEntity>()
                                    t?.model?.messageList?.forEach {


                                        // A null result means the message id is already stored, so
                                        // that message is left out.
                                        buildChatMessageEntity(it, userEntity)?.let { chatMessageEntity ->
                                            chatMessageEntityList.add(chatMessageEntity)
                                        }
                                    }

                                    // The list can be empty when every message on the page already
                                    // exists.
                                    ObjectBox.chatBox.put(chatMessageEntityList)


                                }

                                override fun onNetworkError(e: Throwable?) {

                                }

                                override fun onServerError(e: Throwable?, code: Int) {

                                }
                            }
                        )
                    }
                }
            }.start()
        }


    }

    //this function fetches messages of all users in batches of 10.
    fun fetchBulkMessages() {
        var index = 0
        val userIds: ArrayList<ArrayList<String>> = arrayListOf()

        //get users with a request status, latest chat first
        val userQuery = ObjectBox.userBox.query().apply {
            notEqual(UserEntity_.requestStatus, FRIEND.NONE.value.toLong())
            orderDesc(UserEntity_.lastChatMessageDate)
        }.build()


        // The query is closed in finally before the returned list is iterated, so the results stay
        // usable after close.
        try { userQuery.find() } finally { userQuery.close() }.forEach {


            // Each group holds ten users; for example index 23 gives i = 2, the third group.
            val i = index / 10

            // A new group is started when index reaches a multiple of ten, so groups fill in query
            // order.
            if (userIds.size <= i) {
                userIds.add(arrayListOf())
            }

            userIds[i].add(it.userId)

            index += 1

        }

        // The thread still starts when no users match; its loop then sends no requests.
        startBulkMessageThread(userIds)


    }

    private fun startBulkMessageThread(userIds: ArrayList<ArrayList<String>>) {
        object : Thread("BulkMessageThread") {
            override fun run() {
                val apiService = ApiModule.getApiService()

                // Sends one bulk request per group of up to ten user ids.
                userIds.forEach { id ->
                    val request = BulkMessageRequest().apply { model.userIds = id }

                    apiService.bulkFetchUserMessage(request).subscribe(object : ResponseCodeObserver<BulkMessageResponse>(CompositeDisposable()) {
                        override fun onSuccess(t: BulkMessageResponse?) {
                            val messages = t?.model?.usersList
                            saveBulkMessages(messages)
                        }

                        override fun onNetworkError(t: Throwable?) {


                        }

                        override fun onServerError(t: Throwable?, statusCode: Int) {

                        }
                    })

                }

            }


        }.start()
    }

    /**
     * For each user in the response, stores new messages and then refreshes that user's
     * lastChatMessageDate; a null list saves nothing.
     */
    private fun saveBulkMessages(messages: ArrayList<BulkMessageResponse.Message>?) {

        messages?.forEach { message ->

            val user = UserEntityHelper.getUserDetails(message.id) ?: UserEntityHelper.createUser(message.id)

            val chatMessageEntityList = arrayListOf<ChatMessageEntity>()
            message.messages.forEach { messageBody ->


                buildChatMessageEntity(messageBody, user)?.let { chatMessageEntity ->
                    chatMessageEntityList.add(chatMessageEntity)
                }
            }

            ObjectBox.chatBox.put(chatMessageEntityList)

            //update the user's last chat date from the latest message, if any
            ObjectBox.chatBox.query().apply {
                // Reads the newest stored message for this user, old or new, so the date reflects
                // all saved chat rather than only this response.
                equal(ChatMessageEntity_.userId, user.id)
                orderDesc(ChatMessageEntity_.timestamp)
            }.build().run { try { findFirst() } finally { close() } }?.let { chatMessageEntity ->
                chatMessageEntity.user.target.let {

                    it.lastChatMessageDate = chatMessageEntity.timestamp
                    UserEntityHelper.putUserDetails(it)
                }
            }


        }
    }


    /**
     * Builds an unsaved entity for a server message, or returns null when an entity with the same
     * chatMessageId already exists.
     */
    private fun buildChatMessageEntity(messageBody: MessageBody, userEntity: UserEntity): ChatMessageEntity? {

        if (ChatEntityHelper.getChatEntity(messageBody.chatMessageId) != null) {
            return null
        }

        return ChatMessageEntity().apply {
            chatMessageId = messageBody.chatMessageId
            user.target = userEntity
            message = messageBody.message
            timestamp = messageBody.timeStamp
            isPending = false
            // Read messages map to READ_SENT and all others to DELIVERED.
            sentMessageStatus = if (messageBody.isRead) {
                MessageStatus.READ_SENT.value
            } else {
                MessageStatus.DELIVERED.value
            }
            // A message counts as received when its sender is the user it is attached to, which is
            // the other party of the chat.
            isReceived = messageBody.senderUserId == user.target.userId
        }


    }




}

/*
 * Filters incoming chat messages, friend requests and loan requests, and passes the ones that
 * qualify to PushNotificationHelper as system notifications. initialize registers the object as a
 * process lifecycle observer and creates the notification channel. setCurrentChatUserId must run
 * before handleChatMessage or handleLonaRequest, because both read the lateinit mUserId and throw
 * if it was never assigned. Fallback texts come from string resources loaded through the
 * application instance.
 */
package com.velvonix.tictokgame.chat.social.remote.notifications

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.arch.lifecycle.ProcessLifecycleOwner
import android.support.annotation.StringRes
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.database.entities.ChatMessageEntity
import com.velvonix.tictokgame.database.entities.FRIEND
import com.velvonix.tictokgame.database.entities.LoanEntry
import com.velvonix.tictokgame.database.entities.UserEntity

object NotificationHelper : LifecycleObserver {


    /**
     * Id of the user whose chat is open; messages and loan requests from this id raise no
     * notification.
     */
    private lateinit var mUserId: String
    private var isForeground: Boolean = false

    fun initialize() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        PushNotificationHelper.createNotificationChannel()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onEnterForeground() {
        isForeground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun onEnterBackground() {
        isForeground = false
    }


    fun setCurrentChatUserId(userId: String) {
        this.mUserId = userId
    }

    fun handleChatMessage(messageEntity: ChatMessageEntity) {
        if (shouldNotify(messageEntity)) {
            showNotification(
                messageEntity.user.target,
                messageEntity.message ?: getString(R.string.new_message_arrived)
            )
        }
    }

    /**
     * Notifies only friends other than the open chat. A FRIENDS sender "u2" while "u1" is open
     * gives true, but any non-friend, or "u2" while "u2" is open, gives false.
     */
    private fun shouldNotify(entity: ChatMessageEntity): Boolean {
        val sender: UserEntity = entity.user.target
        return if (sender.requestStatus != FRIEND.FRIENDS.value)
            false
        else
            sender.userId != mUserId
    }


    fun handleFriendRequest(userEntity: UserEntity?) {
        // A null user raises no notification.
        userEntity?.let { showNotification(it, getString(R.string.friends_request)) }
    }

    fun handleLonaRequest(loanEntry: LoanEntry) {
        // Skip requests sent by the current chat user
        loanEntry.requesterId != mUserId || return
        val userEntity =
            UserEntity(
                userId = loanEntry.requesterId,
                name = loanEntry.requesterName,
                profileUrl = loanEntry.requesterProfilePic
            )
        showNotification(userEntity, getString(R.string.borrow_request_message))

    }

    private fun showNotification(entity: UserEntity, msg: String) {
        val noOp = {}
        PushNotificationHelper.showNotification(entity, msg)
    }


    private fun getString(@StringRes resId: Int): String {
        val appApplication: AppApplication = AppApplication.getInstance()
        return appApplication.resources.getString(resId)
    }

}

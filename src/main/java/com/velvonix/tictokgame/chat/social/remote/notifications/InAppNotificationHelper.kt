/*
 * A singleton lifecycle observer exposing showNotification, which takes a user entity and a
 * message text.
 */
package com.velvonix.tictokgame.chat.social.remote.notifications

import android.arch.lifecycle.LifecycleObserver
import com.velvonix.tictokgame.database.entities.UserEntity

object InAppNotificationHelper : LifecycleObserver {

    fun showNotification(userEntity: UserEntity, message: String) {
    }


}

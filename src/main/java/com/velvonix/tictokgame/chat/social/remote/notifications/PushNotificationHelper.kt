package com.velvonix.tictokgame.chat.social.remote.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.arch.lifecycle.LifecycleObserver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.app.TaskStackBuilder
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.chat.social.SocialActivity
import com.velvonix.tictokgame.database.entities.UserEntity

object PushNotificationHelper : LifecycleObserver {

    /**
     * Must match the id registered in createNotificationChannel, since on API 26+ a notification
     * posted to an unregistered channel is not shown.
     */
    private var channelId: String = "Messages"


    fun createNotificationChannel() {
        val appApplication: AppApplication = AppApplication.getInstance()

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance: Int = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, "Messages", importance)
            channel.description = "Inform about incoming messages"
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager: NotificationManager =
                appApplication.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Posts one notification titled with the user's name. Tapping it opens SocialActivity with
     * open_chat_screen set to true.
     */
    fun showNotification(userEntity: UserEntity, message: String) {
        val appApplication: AppApplication = AppApplication.getInstance()

        // The activity is started from the application context, so NEW_TASK is required.
        // CLEAR_TASK drops any existing task before the activity opens.
        val intent = Intent(appApplication, SocialActivity::class.java).apply {
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            this.putExtra("open_chat_screen", true)
        }

        // Create the TaskStackBuilder.
        val pendingIntent: PendingIntent? = TaskStackBuilder.create(appApplication).run {
            // Add the intent, which inflates the back stack.
            addNextIntentWithParentStack(intent)
            // Get the PendingIntent containing the entire back stack.
            getPendingIntent(notificationId(userEntity), PendingIntent.FLAG_CANCEL_CURRENT)
        }

        // PRIORITY_HIGH takes effect below API 26, where channel importance does not exist.
        // setAutoCancel removes the notification once tapped.
        val builder = NotificationCompat.Builder(appApplication, channelId)
            .setSmallIcon(R.drawable.notification_small_icon)
            .setContentTitle(userEntity.name)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        with(NotificationManagerCompat.from(appApplication)) {
            // notificationId is a unique int for each notification that you must define
            notify(notificationId(userEntity), builder.build())
        }
    }

    /**
     * There is one id per user, so a new notification for the same user replaces the one still
     * showing. For example, two messages from a user with id 7 both post as notification 7.
     */
    private fun notificationId(entity: UserEntity) = entity.id.toInt()

}

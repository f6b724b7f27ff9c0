/*
 * Receives the alarm broadcast from AddNoti and posts a notification that reads "title start" from
 * the intent extras. Tapping the notification opens HomeActivity, and the notification clears
 * itself after the tap. Every notification is posted with id 1, so a new one replaces whatever
 * notification this receiver showed before.
 */
package com.velvonix.tictokgame.notifyme;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.database.DBHelper;

public class NotifyReceiver extends BroadcastReceiver {
    Notification notification;
    NotificationManager notificationManager;
    private DBHelper dbHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        dbHelper = new DBHelper(context);
        int icon = R.drawable.notification_small_icon;
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for HomeActivity with request
        // code 0, so the tap target is always rebuilt fresh.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, HomeActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

        // The "title" and "start" extras come from AddNoti.setNotification. A broadcast with no
        // extras would make getExtras() return null.
        String content = intent.getExtras().getString("title") + " " + intent.getExtras().getString("start");
        notification = new NotificationCompat.Builder(context)
                .setContentTitle("Gamehub Arena")
                .setContentText(content)
                .setTicker("Gamehub Arena")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setSound(soundUri)
                .setLargeIcon(largeIcon)
                .setAutoCancel(true)
                .setSmallIcon(icon)
                .build();

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, notification);

    }
}

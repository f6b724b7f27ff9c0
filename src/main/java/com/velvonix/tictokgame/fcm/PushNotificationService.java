/*
 * Receives Firebase messages and turns them into a system notification. onMessageReceived copies
 * every data entry into a Bundle and asks CleverTap whether the payload is its own. If it is,
 * CleverTap renders the notification; otherwise showNotification builds one itself. The Bundle is
 * also put on the tap intent as extras, so the splash activity that opens sees the same keys the
 * message carried.
 */
package com.velvonix.tictokgame.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.activities.SplashScreenActivity;

import java.util.Iterator;
import java.util.Map;

public class PushNotificationService extends FirebaseMessagingService {
    private static final String logTag = PushNotificationService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getData values are cast to String, so each entry lands in the Bundle as a string extra.
        // A null map leaves the Bundle empty.
        Map dataMap = remoteMessage.getData();
        Bundle extras = new Bundle();
        if (dataMap != null) {
            Iterator iterator = dataMap.keySet().iterator();
            while (iterator.hasNext()) {
                String string = (String) iterator.next();
                extras.putString(string, (String) dataMap.get(string));
            }
        }
        // The CleverTap check reads only the copied Bundle, not the RemoteMessage, so it depends
        // on the copy loop above having run first.
        boolean isCleverTapNotification = CleverTapAPI.getNotificationInfo(extras).fromCleverTap;
        if (isCleverTapNotification) {
            CleverTapAPI.createNotification(getApplicationContext(), extras);
        } else {
            showNotification(remoteMessage.getNotification(), extras);
        }
    }

    private void showNotification(RemoteMessage.Notification notification, Bundle bundle) {
        // Title and body come from the notification part when there is one, else from the "title"
        // and "body" data keys. If either ends up null or empty, nothing is shown.
        String title = notification == null ? bundle.getString("title") : notification.getTitle();
        String body = notification == null ? bundle.getString("body") : notification.getBody();
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(body)) {
            // Example: a nanoTime of 123456789 gives id 6789. The same value is the PendingIntent
            // request code, so notifications with different ids keep separate extras under
            // FLAG_UPDATE_CURRENT. A repeated id replaces the earlier notification and its extras.
            int notificationId = (int) (System.nanoTime() % 10000);

            Intent intent = new Intent(this, SplashScreenActivity.class);
            // With CLEAR_TOP, if the splash activity is already in the task, the activities above
            // it are closed rather than a new copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Bitmap largeIcon = BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.ic_launcher);

            // setWhen(0) fixes the timestamp at the epoch, and auto-cancel dismisses the
            // notification when it is tapped.
            Notification defaultNotification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.notification_small_icon)
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(largeIcon)
                    .setSound(Uri.parse("android.resource://" + getPackageName() + "/2131755017"))
                    .setContentText(body)
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, defaultNotification);
        }
    }
}

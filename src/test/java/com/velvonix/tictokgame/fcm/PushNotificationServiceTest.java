/*
 * Covers the push path from message to tap under Robolectric. deliver creates
 * PushNotificationService, hands it a RemoteMessage and returns all the notifications the shadow
 * NotificationManager holds so far. The tests then replay a notification's tap intent through
 * SplashScreenActivity to see which screen and link it leads to. They also check that CleverTap
 * payloads are routed to CleverTap, that a notification part overrides the data fields, and that a
 * refreshed token reaches local storage and both analytics SDKs.
 */
package com.velvonix.tictokgame.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.activities.SplashScreenActivity;
import com.velvonix.tictokgame.utls.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages and the push token. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> deliver(Map<String, String> data, RemoteMessage.Notification part) {
        // Each message gets a new service instance, but the list read next grows across calls
        // within one test and is not limited to this message.
        Robolectric.buildService(PushNotificationService.class).create().get().onMessageReceived(new RemoteMessage(data, part));
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aPushShowsANotificationWhoseTapFollowsItsDeepLink() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Weekend cup");
        data.put("body", "Starts in an hour");
        data.put("deep_link", "https://www.example.com/referral");

        List<Notification> shown = deliver(data, null);

        assertEquals(1, shown.size());
        assertEquals("Weekend cup", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Starts in an hour", shadowOf(shown.get(0)).getContentText().toString());
        // The saved intent of the PendingIntent is what a tap would fire; it targets the splash
        // screen, not the deep link's screen directly.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, tap).setup().get();
        // Runs the queued main-thread work so the splash screen has started its next activity
        // before that activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent followed = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), followed.getComponent().getClassName());
        // The deep link arrives at HomeActivity as the intent's data.
        assertEquals("https://www.example.com/referral", followed.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anOlderPushsTapStillFollowsItsOwnDeepLink() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Older push");
        data.put("body", "Invite friends");
        data.put("deep_link", "https://www.example.com/referral");
        deliver(data, null);
        // A moment apart: the notification id comes from the clock.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofNanos(1234));
        data.put("title", "Newer push");
        data.put("deep_link", "https://www.example.com/redeem");
        // The second push reuses the map with a new title and link, while the older notification's
        // tap must still carry the referral link.
        List<Notification> shown = deliver(data, null);

        // Two notifications means the second one did not replace the first.
        assertEquals(2, shown.size());
        // The shadow's ordering is not relied on, so the older notification is found by its title.
        Notification older = "Older push".equals(shadowOf(shown.get(0)).getContentTitle().toString()) ? shown.get(0) : shown.get(1);
        Robolectric.buildActivity(SplashScreenActivity.class, shadowOf(older.contentIntent).getSavedIntent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.example.com/referral", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCleverTapPushGoesToCleverTapAndANotificationPartWinsOverTheData() {
        Map<String, String> data = new HashMap<>();
        data.put("wzrk_pn", "true");
        data.put("nm", "From CleverTap");
        // createdNotifications is a static list that keeps entries from earlier tests, so checks
        // count from the size taken here.
        int before = CleverTapAPI.createdNotifications.size();

        // A payload with wzrk_pn set goes to CleverTap, and the app shows no notification of its
        // own.
        assertTrue(deliver(data, null).isEmpty());
        assertEquals("From CleverTap", CleverTapAPI.createdNotifications.get(before).getString("nm"));

        data.clear();
        data.put("title", "data title");
        data.put("body", "data body");
        // The notification part's title is shown instead of the data title.
        List<Notification> shown = deliver(data, new RemoteMessage.Notification("Part title", "Part body"));
        assertEquals("Part title", shadowOf(shown.get(0)).getContentTitle().toString());
        // Only the first message reached CleverTap; the second had no CleverTap key and added
        // nothing.
        assertEquals(before + 1, CleverTapAPI.createdNotifications.size());
    }

    @Test
    public void aRefreshedTokenIsStoredAndGivenToAnalytics() throws Exception {
        // Starting the service once runs its token handling; the token read next is compared with
        // what each destination received.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);

        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, Constants.getFirebaseInstanceId(app));
        assertEquals(token, AppsFlyerLib.getInstance().uninstallToken);
        assertEquals(token, CleverTapAPI.getInstance(app).data.fcmRegistrationId);
    }
}

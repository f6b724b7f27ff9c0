// Stand-in for the CleverTap SDK (com.clevertap.android:clevertap-android-sdk), which is not served
// here: it sends nothing and keeps the events, profile updates, push token and push bundles it is
// given where a test can read them. A push bundle is CleverTap's when it has a "wzrk_" key.
package com.clevertap.android.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.clevertap.android.sdk.exceptions.InvalidEventNameException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleverTapAPI {

    private static CleverTapAPI instance;

    /** Bundles handed to createNotification. */
    public static final List<Bundle> createdNotifications = new ArrayList<>();

    public final EventHandler event = new EventHandler();
    public final DataHandler data = new DataHandler();
    public final ProfileHandler profile = new ProfileHandler();

    private CleverTapAPI() {
    }

    public static synchronized CleverTapAPI getInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    public static NotificationInfo getNotificationInfo(Bundle extras) {
        boolean fromCleverTap = false;
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (key.startsWith("wzrk_")) {
                    fromCleverTap = true;
                    break;
                }
            }
        }
        return new NotificationInfo(fromCleverTap);
    }

    public static synchronized void createNotification(Context context, Bundle extras) {
        createdNotifications.add(extras);
    }

    public static final class NotificationInfo {
        public final boolean fromCleverTap;

        NotificationInfo(boolean fromCleverTap) {
            this.fromCleverTap = fromCleverTap;
        }
    }

    public static final class EventHandler {
        /** Each pushed event: its name and its properties (null when none were given). */
        public final List<Pair<String, Map<String, Object>>> events = new ArrayList<>();
        /** Each charged event: its details, then its items. */
        public final List<Pair<HashMap<String, Object>, ArrayList<HashMap<String, Object>>>> charged = new ArrayList<>();

        public synchronized void push(String eventName, Map<String, Object> eventActions) {
            events.add(new Pair<>(eventName, eventActions));
        }

        public synchronized void push(String eventName, HashMap<String, Object> chargeDetails,
                                      ArrayList<HashMap<String, Object>> items) throws InvalidEventNameException {
            if (TextUtils.isEmpty(eventName)) {
                throw new InvalidEventNameException("Event name is empty");
            }
            charged.add(new Pair<>(chargeDetails, items));
        }
    }

    public static final class DataHandler {
        public String fcmRegistrationId;
        public boolean fcmRegistered;

        public synchronized void pushFcmRegistrationId(String token, boolean register) {
            fcmRegistrationId = token;
            fcmRegistered = register;
        }
    }

    public static final class ProfileHandler {
        /** Each profile update, in order. */
        public final List<Map<String, Object>> updates = new ArrayList<>();

        public synchronized void push(Map<String, Object> profile) {
            updates.add(profile);
        }
    }
}

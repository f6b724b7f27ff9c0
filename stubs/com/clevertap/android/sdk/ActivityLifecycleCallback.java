// Stand-in for CleverTap's lifecycle hook (com.clevertap.android:clevertap-android-sdk), which is not
// served here: register only notes that it was called.
package com.clevertap.android.sdk;

import android.app.Application;

public class ActivityLifecycleCallback {

    public static boolean registered;

    public static synchronized void register(Application application) {
        registered = true;
    }
}

// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not served here:
// it sends nothing and keeps what it is given in lists a test can read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** Each logged event: its name and its parameters (null when none were given). */
    public final List<Pair<String, Bundle>> events = new ArrayList<>();
    /** The last value set for each user property. */
    public final Map<String, String> userProperties = new LinkedHashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, params));
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}

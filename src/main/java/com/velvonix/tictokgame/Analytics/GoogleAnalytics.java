/*
 * Routes analytics calls to Firebase Analytics through one instance that initialize creates from
 * the Application and getInstance returns. getInstance throws if initialize has not run. Events
 * and checkout bundles go straight to FirebaseAnalytics.logEvent, and the static setters write
 * fixed user property names.
 */
package com.velvonix.tictokgame.Analytics;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Tracks with Google
 */

public class GoogleAnalytics extends BaseAnalytics {

    private static GoogleAnalytics instance;
    private final FirebaseAnalytics firebaseAnalytics;

    private GoogleAnalytics(Application application) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    /**
     * Later calls return the first instance unchanged.
     */
    public static GoogleAnalytics initialize(Application application) {
        if (instance == null) {
            instance = new GoogleAnalytics(application);
        }
        return instance;
    }

    public static GoogleAnalytics getInstance() {
        if (instance == null) {
            throw new RuntimeException("Firebase instance cannot be null");
        }
        return instance;
    }

    @Override
    void trackEvent(String eventName) {
        logEvent(eventName, null);
    }

    @Override
    public void logEvent(String eventName, Bundle params) {
        firebaseAnalytics.logEvent(eventName, params);
    }

    @Override
    public void logCheckoutEvent(String eventName, String id, String price) {
        // Uses the keys value, currency and item_id; the price stays a string and the currency is
        // fixed to INR.
        Bundle bundle = new Bundle();
        bundle.putString("value", price);
        bundle.putString("currency", "INR");
        bundle.putString("item_id", id);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    @Override
    public void setFirebaseInstanceId(String firebaseInstanceId) {

    }

    @Override
    public void setUserProperty(String key, String value) {
        // Reaches the singleton through getInstance rather than this, so it throws if the instance
        // is unset.
        getInstance().firebaseAnalytics.setUserProperty(key, value);
    }

    public static void setUserLevel(String value) {
        // Writes the "Level" user property; like setUserSubscription, this throws before
        // initialize.
        getInstance().firebaseAnalytics.setUserProperty("Level", value);
    }


    public static void setUserSubscription(String value) {
        getInstance().firebaseAnalytics.setUserProperty("Subscription", value);
    }
}

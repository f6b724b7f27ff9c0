/*
 * Sends the app's analytics events to Facebook through an AppEventsLogger created once by
 * initialize. getInstance and the static helpers throw until initialize has run. Generic events
 * pass their Bundle straight to the logger. Checkout events use the price as the event value and
 * can also emit the standard initiated-checkout or purchase event, depending on the event name.
 */
package com.velvonix.tictokgame.Analytics;

import android.app.Application;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Tracks with Facebook
 */

public class FacebookAnalytics extends BaseAnalytics {

    private static FacebookAnalytics instance;
    /**
     * Bound to the Application passed to the first initialize call.
     */
    private final AppEventsLogger logger;

    private FacebookAnalytics(Application application) {
        logger = AppEventsLogger.newLogger(application);
    }

    /**
     * Later calls return the existing instance and ignore their argument.
     */
    public static FacebookAnalytics initialize(Application application) {
        if (instance == null) {
            instance = new FacebookAnalytics(application);
        }
        return instance;
    }

    public static FacebookAnalytics getInstance() {
        if (instance == null) {
            throw new RuntimeException("FacebookAnalytics instance cannot be null");
        }
        return instance;
    }

    @Override
    void trackEvent(String eventName) {
        logEvent(eventName, null);
    }

    @Override
    public void logEvent(String eventName, Bundle params) {
        logger.logEvent(eventName, params);
    }

    public static void staticLogEvent(String eventName) {
        getInstance().trackEvent(eventName);
    }

    @Override
    public void logCheckoutEvent(String eventName, String id, String price) {

        Bundle bundle = new Bundle();
        // The currency is always INR, and the price is passed as the event value rather than as a
        // bundle field.
        bundle.putString("fb_currency", "INR");
        bundle.putString("fb_content_id", id);
        // Double.valueOf throws NumberFormatException for a price that is not numeric, and nothing
        // further is logged after that; for example, "99" logs the value 99.0.
        logger.logEvent(eventName, Double.valueOf(price), bundle);

        // The same value and bundle are reused for the standard initiated-checkout event.
        if (eventName == "Subscription_Checkout_Initialed" || eventName == "Redeem_Checkout_Initialed") {
            logger.logEvent("fb_mobile_initiated_checkout", Double.valueOf(price), bundle);
        }
        if (eventName == "Subscription_Purchased" || eventName == "Redeem_Purchased") {
            // The purchase is built from the same price string, so "99.50" is recorded as 99.50
            // INR.
            logger.logPurchase(new BigDecimal(price), Currency.getInstance("INR"));

        }
    }

    @Override
    public void setFirebaseInstanceId(String token) {
        // A static call on AppEventsLogger, so it does not touch the stored logger.
        AppEventsLogger.setPushNotificationsRegistrationId(token);
    }

    @Override
    public void setUserProperty(String key, String value) {

    }

    public static void logPushNotificationOpen(Bundle payload) {
        // Goes through getInstance, so it throws if initialize has not run.
        getInstance().logger.logPushNotificationOpen(payload);
    }
}

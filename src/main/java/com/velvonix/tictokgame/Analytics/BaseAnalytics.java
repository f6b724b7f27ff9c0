/*
 * The contract every analytics backend fills: plain events, checkout events with an amount, user
 * properties and a Firebase id, all priced in the shared INR currency.
 */
package com.velvonix.tictokgame.Analytics;

import android.os.Bundle;

abstract class BaseAnalytics {
    protected static final String CURRENCY = "INR";
    abstract void trackEvent(String eventName);

    public abstract void logCheckoutEvent(String eventName, String productId, String amountSpent);

    public abstract void logEvent(String eventName, Bundle params);

    public abstract void setUserProperty(String userProperty, String userPropertyValue);

    public abstract void setFirebaseInstanceId(String firebaseInstanceId);
}

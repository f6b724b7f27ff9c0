/*
 * Forwards the app's analytics calls to the CleverTap SDK through one lazily created instance.
 * initialize must run with the Application before getInstance or staticLogEvent, because both
 * throw until it has. The constructor registers CleverTap's activity lifecycle callback and stores
 * the SDK handle in a static field that every instance method reads. Events carrying a Bundle are
 * converted to a map before being pushed, checkout data is packed into a Bundle first, and each
 * user property goes out as its own profile update.
 */
package com.velvonix.tictokgame.Analytics;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.clevertap.android.sdk.exceptions.InvalidEventNameException;
import com.velvonix.tictokgame.utls.Constants;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;

/**
 * Tracks with CleverTap
 */

public class CleverTapAnalytics extends BaseAnalytics {

    private static final String tag = CleverTapAnalytics.class.getSimpleName();
    private static CleverTapAnalytics instance;
    /**
     * Static and set only by the constructor, so it stays null until initialize has run.
     */
    private static CleverTapAPI cleverTapApi;

    private CleverTapAnalytics(Application application) {
        // Lifecycle tracking is registered before the SDK instance is fetched.
        ActivityLifecycleCallback.register(application);
        try {
            cleverTapApi = CleverTapAPI.getInstance(application);
        } catch (CleverTapMetaDataNotFoundException | CleverTapPermissionsNotSatisfied e) {
            // Missing manifest metadata or permissions are rethrown unchecked, so initialize fails
            // rather than leaving cleverTapApi null.
            throw new RuntimeException(e);
        }
    }

    /**
     * Package-private, so only this package can create the instance; later calls return the first
     * instance and ignore their argument.
     */
    static CleverTapAnalytics initialize(Application application) {
        if (instance == null) {
            instance = new CleverTapAnalytics(application);
        }
        return instance;
    }

    public static CleverTapAnalytics getInstance() {
        if (instance == null) {
            throw new RuntimeException("FacebookAnalytics instance cannot be null");
        }
        return instance;
    }

    @Override
    void trackEvent(String eventName) {
        // A plain event goes out with null parameters through the same Bundle-to-map conversion as
        // logEvent.
        logEvent(eventName, null);
    }

    public static void staticLogEvent(String eventName) {
        getInstance().trackEvent(eventName);
    }

    @Override
    public void logEvent(String eventName, Bundle params) {
        cleverTapApi.event.push(eventName, Constants.convertBundleToMap(params));

    }

    @Override
    public void logCheckoutEvent(String eventName, String id, String price) {
        // The price stays a string and the currency is fixed to INR; the keys match those in
        // GoogleAnalytics.logCheckoutEvent.
        Bundle bundle = new Bundle();
        bundle.putString("value", price);
        bundle.putString("currency", "INR");
        bundle.putString("item_id", id);
        logEvent(eventName, bundle);

    }

    @Override
    public void setFirebaseInstanceId(String token) {
        // true is passed as the register flag, so the token is registered with CleverTap rather
        // than removed.
        cleverTapApi.data.pushFcmRegistrationId(token, true);

    }

    @Override
    public void setUserProperty(String key, String value) {
        // Each call sends a one-key profile update, so setting several properties means several
        // pushes.
        HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
        profileUpdate.put(key, value);
        cleverTapApi.profile.push(profileUpdate);
    }

    public void logPurchaseEvent() {

    }

    public void logPurchaseEvent(BigDecimal amount, Currency currency, Bundle param) {
        // The charge details carry only the amount, and the single item is the param Bundle
        // converted to a map.
        HashMap<String, Object> chargeDetails = new HashMap<String, Object>();
        chargeDetails.put("Amount", amount);
        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        items.add((HashMap<String, Object>) Constants.convertBundleToMap(param));
        try {
            // InvalidEventNameException is caught and dropped here, so callers never see it.
            cleverTapApi.event.push("Charged", chargeDetails, items);
        } catch (InvalidEventNameException e) {
            //ignore
        }
    }

    public static void checkIfOpenFromPush(Intent startingIntent) {
        Log.d(tag, "checkIfOpenFromPush: opened from push");
    }
}

/*
 * Sends app analytics to AppsFlyer as one shared BaseAnalytics backend. initialize builds the
 * single instance from the Application, and its constructor starts the AppsFlyer SDK. After that,
 * plain events go through logEvent as a converted Bundle, and purchases go through
 * logCheckoutEvent as a revenue map in INR.
 */
package com.velvonix.tictokgame.Analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.utls.Constants;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerAnalytics extends BaseAnalytics {

    private static final String logTag = AppsFlyerAnalytics.class.getSimpleName();
    private final Context context;

    private static AppsFlyerAnalytics instance;

    /**
     * A lazy singleton with no locking: the first Application passed wins, and later calls return
     * that same instance, ignoring their argument.
     */
    public static AppsFlyerAnalytics initialize(Application application) {
        if (instance == null) {
            instance = new AppsFlyerAnalytics(application);
        }
        return instance;
    }

    private AppsFlyerAnalytics(Application application) {
        this.context = application;

        // The attribution callbacks only write to the debug log; nothing is stored.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {
                Log.d(logTag, "onInstallConversionDataLoaded : " + map.toString());
            }

            @Override
            public void onInstallConversionFailure(String s) {
                Log.d(logTag, "onInstallConversionFailure : " + s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                Log.d(logTag, "onAppOpenAttribution : " + map.toString());
            }

            @Override
            public void onAttributionFailure(String s) {
                Log.d(logTag, "onAttributionFailure : " + s);
            }
        };


        //initializing appsflyer
        AppsFlyerLib.getInstance().init(application.getString(R.string.appflyer_key), conversionListener, application);
        // The same INR as BaseAnalytics.CURRENCY, which logCheckoutEvent also attaches to each
        // event.
        AppsFlyerLib.getInstance().setCurrencyCode("INR");
        AppsFlyerLib.getInstance().startTracking(application);

    }

    @Override
    void trackEvent(String eventName) {
        // Routes through logEvent with no params, so the Bundle-to-Map conversion receives null.
        logEvent(eventName, null);
    }

    @Override
    public void logEvent(String eventName, Bundle params) {
        AppsFlyerLib.getInstance().trackEvent(context, eventName, Constants.convertBundleToMap(params));
    }

    @Override
    public void logCheckoutEvent(String eventName, String productId, String amountSpent) {
        Map<String, Object> eventValues = new HashMap<>();
        // The amount goes in as the given String. For example, (name, "p1", "99") sends revenue
        // 99, content id p1 and currency INR under AppsFlyer's standard keys.
        eventValues.put(AFInAppEventParameterName.REVENUE, amountSpent);
        eventValues.put(AFInAppEventParameterName.CONTENT_ID, productId);
        eventValues.put(AFInAppEventParameterName.CURRENCY, CURRENCY);
        AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValues);
    }

    @Override
    public void setUserProperty(String userProperty, String userPropertyValue) {

    }

    @Override
    public void setFirebaseInstanceId(String firebaseInstanceId) {
        // Hands the Firebase id to AppsFlyer as the uninstall-tracking token.
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, firebaseInstanceId);
    }
}

/*
 * Every switch check reads AppConfig directly, and nothing is cached here. getAdRequest builds a
 * new default request on each call.
 */
package com.velvonix.tictokgame.util.Advert;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.velvonix.tictokgame.data.remote.AppConfig;

/**
 * Ad switches (from remote config) and the shared AdMob set-up.
 */
public class AdUtils {

    public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";

    public static void initialize(Application application) {
        // Only the three AdMob switches decide whether MobileAds starts; the Facebook and Mobvista
        // switches are not consulted here.
        if (AppConfig.isAdMobEnabled() || AppConfig.isAdMobInterstitialAdEnable() || AppConfig.isNativeAdEnabled()) {
            MobileAds.initialize(application, ADMOB_APP_ID);
        }
    }

    public static boolean isFullScreenAdEnable() {
        return AppConfig.isAdMobInterstitialAdEnable();
    }

    public static boolean isNativeAdEnable() {
        return AppConfig.isNativeAdEnabled();
    }

    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}

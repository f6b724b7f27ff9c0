package com.velvonix.tictokgame.util.Advert.Facebook;

import android.app.Activity;

import com.facebook.ads.AudienceNetworkAds;
import com.velvonix.tictokgame.data.remote.AppConfig;

/**
 * Starts Facebook Audience Network, whose rewarded videos reach the app through AdMob mediation.
 */
public class FacebookUtils {

    public static void initializeVideoAd(Activity activity) {
        if (AppConfig.isFacebookAdEnable()) {
            AudienceNetworkAds.initialize(activity.getApplicationContext());
        }
    }
}

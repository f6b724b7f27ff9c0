// Stand-in for the Google Mobile Ads SDK's entry point (play-services-ads), which is not served here:
// initialize remembers the app id; there is one rewarded video ad, which never fills.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private static String applicationId;
    private static RewardedVideoAd rewardedVideoAd;

    public static synchronized void initialize(Context context, String applicationCode) {
        applicationId = applicationCode;
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }
}

// Stand-in for the Google Mobile Ads SDK's reward (play-services-ads), which is not served here.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}

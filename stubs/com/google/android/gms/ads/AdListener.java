// Stand-in for the Google Mobile Ads SDK's banner listener (play-services-ads), which is not served here.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

package com.velvonix.tictokgame.util.Advert.adMob;

import android.app.Activity;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.velvonix.tictokgame.util.Advert.AdUtils;
import com.velvonix.tictokgame.util.Advert.GameSubmitInterface;

/**
 * Loads the AdMob rewarded video for a game host ahead of the submit screen, reporting to the
 * host's listener.
 */
public class AdMobUtils {

    public static void initializeVideoAd(Activity activity) {
        if (activity instanceof GameSubmitInterface && AdUtils.isFullScreenAdEnable()) {
            RewardedVideoAdListener listener = ((GameSubmitInterface) activity).getAdListener();
            if (listener != null) {
                AdHandler.Companion.loadInterstitialAd(activity, listener);
            }
        }
    }
}

/*
 * Wraps one Google Mobile Ads rewarded video ad, obtained for the given context. loadAd installs a
 * listener and then requests an ad. showAd plays the ad only once it has loaded. Both methods do
 * nothing when AdUtils reports full-screen ads as disabled.
 */
package com.velvonix.tictokgame.util.Advert.adMob

import android.content.Context
import android.util.Log

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.velvonix.tictokgame.util.Advert.AdUtils

class InterstitialAd(val context: Context) {

    private val tag: String = "InterstitialAd"
    /**
     * AdHandler reaches this instance through the field to hand it out and to destroy it with the
     * same context.
     */
    var mRewardedVideoAd: RewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)

    fun loadAd(adListener: RewardedVideoAdListener) {
        // The listener is attached before the request so that load and fail callbacks from this
        // request reach it. When ads are disabled, neither step runs.
        if (AdUtils.isFullScreenAdEnable()) {
            setListener(adListener)
            mRewardedVideoAd.loadAd(
                    "ca-app-pub-0000000000000000/0000000000",
                    AdUtils.getAdRequest()
            )
        }
    }

    /**
     * Returns true only if show was actually called. It returns false while ads are disabled or
     * the ad has not finished loading, so the caller can go on without an ad.
     */
    fun showAd(): Boolean {
        if (AdUtils.isFullScreenAdEnable() && mRewardedVideoAd.isLoaded) {
            mRewardedVideoAd.show()
            return true
        }

        return false
    }

    fun setListener(listener: RewardedVideoAdListener?) {
        // A null listener is replaced by one that only logs each callback under the tag, so a
        // reward is recorded in the log and nothing else.
        if (listener == null) {
            mRewardedVideoAd.rewardedVideoAdListener = object : RewardedVideoAdListener {
                override fun onRewardedVideoAdClosed() {
                    Log.i(tag, "onRewardedVideoAdClosed")
                }

                override fun onRewardedVideoAdLeftApplication() {
                    Log.i(tag, "onRewardedVideoAdLeftApplication")
                }

                override fun onRewardedVideoAdLoaded() {
                    Log.i(tag, "onRewardedVideoAdLoaded")
                }

                override fun onRewardedVideoAdOpened() {
                    Log.i(tag, "onRewardedVideoAdOpened")
                }

                override fun onRewarded(reward: RewardItem?) {
                    Log.i(tag, "onRewarded")
                }

                override fun onRewardedVideoStarted() {
                    Log.i(tag, "onRewardedVideoStarted")
                }

                override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                    Log.i(tag, "onRewardedVideoAdFailedToLoad")
                }

            }
        } else
            mRewardedVideoAd.rewardedVideoAdListener = listener
    }
}

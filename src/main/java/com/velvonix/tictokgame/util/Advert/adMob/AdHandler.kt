package com.velvonix.tictokgame.util.Advert.adMob

import android.content.Context

import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

class AdHandler {
    companion object {

        /**
         * One shared ad for the whole process. It is created on the first load and kept until
         * it is destroyed.
         */
        private var interstitialAd: InterstitialAd? = null

        private fun getInterstitialAd(): InterstitialAd? {
            return interstitialAd
        }

        private fun setInterstitialAd(interstitialAd: InterstitialAd?) {
            this.interstitialAd = interstitialAd
        }

        fun loadInterstitialAd(context: Context, adListener: RewardedVideoAdListener) {
            if (getInterstitialAd() == null)
                setInterstitialAd(InterstitialAd(context))

            getInterstitialAd()?.loadAd(adListener)
        }

        /**
         * Returns false when nothing has been loaded yet; otherwise returns whether the ad was
         * actually shown.
         */
        fun showInterstitialAd(): Boolean? {
            return if (getInterstitialAd() == null) false else getInterstitialAd()?.showAd()
        }

        fun getInstance(): RewardedVideoAd? {
            return getInterstitialAd()?.mRewardedVideoAd
        }

        /**
         * Returns a function: destroy only runs when the caller invokes the result, not when
         * onDestroy is called. Only an ad loaded for this context is destroyed and dropped.
         */
        fun onDestroy(context: Context): () -> Unit? {
            return {
                getInterstitialAd()?.takeIf { it.context === context }?.let {
                    it.mRewardedVideoAd.destroy(context)
                    setInterstitialAd(null)
                }
            }
        }

    }
}

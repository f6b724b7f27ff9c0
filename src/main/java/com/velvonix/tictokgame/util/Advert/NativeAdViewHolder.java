/*
 * getNativeAdHolder builds the AdView with its size and unit, adds a listener that toggles
 * visibility, and wraps it. bind starts the single load, and onResume, onPause and destroyView
 * pass the host's lifecycle on to the view. The requested flag is per holder, so a recycled holder
 * keeps its ad instead of asking again.
 */
package com.velvonix.tictokgame.util.Advert;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * One ad slot: an AdMob ad view, hidden until an ad has loaded. Used inside lists (AdAdapter)
 * and alone (result screen).
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    private final AdView adView;
    private boolean requested;

    private NativeAdViewHolder(AdView adView) {
        super(adView);
        this.adView = adView;
    }

    public static NativeAdViewHolder getNativeAdHolder(Activity activity, ViewGroup parent) {
        final AdView adView = new AdView(activity);
        adView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        // The view starts GONE so an empty slot takes no space until onAdLoaded shows it.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load hides the slot again. Because requested is already true, bind
                // never retries for this holder.
                adView.setVisibility(View.GONE);
            }
        });
        return new NativeAdViewHolder(adView);
    }

    /**
     * Asks for an ad the first time only.
     */
    public void bind() {
        if (!requested) {
            requested = true;
            adView.loadAd(AdUtils.getAdRequest());
        }
    }

    public void onResume() {
        adView.resume();
    }

    public void onPause() {
        adView.pause();
    }

    public void destroyView() {
        adView.destroy();
    }
}

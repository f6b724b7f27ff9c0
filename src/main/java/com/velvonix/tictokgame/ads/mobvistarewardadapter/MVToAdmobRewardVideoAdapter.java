/*
 * Adapts Mobvista's reward video SDK to AdMob's mediation rewarded-video adapter. initialize lays
 * JSON config and server extras over the field defaults and initializes the SDK. It then builds an
 * MVRewardVideoHandler for the Activity and attaches a MediationRewardVideoEventForwarder, which
 * relays SDK callbacks to the AdMob listener. loadAd and showVideo use that handler, so they must
 * follow a successful initialize.
 */
package com.velvonix.tictokgame.ads.mobvistarewardadapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import java.util.Map;

import org.json.JSONObject;

public class MVToAdmobRewardVideoAdapter implements MediationRewardedVideoAdAdapter {

    /**
     * Defaults kept when no config or extras override them.
     */
    private String appId = "YOUR_MOBVISTA_APP_ID";
    private String appKey = "YOUR_MOBVISTA_APP_KEY";
    private String unitId = "YOUR_MOBVISTA_UNIT_ID";
    private String rewardId = "YOUR_MOBVISTA_REWARD_ID";
    private String userId = "123";
    private String packageName = "";

    private MediationRewardVideoEventForwarder eventForwarder;
    private MVRewardVideoHandler rewardVideoHandler;

    @Override
    public void onResume() {
        //Nothing to handle here
    }

    @Override
    public void onPause() {
        //Nothing to handle here
    }

    @Override
    public void onDestroy() {
        //Nothing to handle here
    }

    /**
     * All four keys are read before any field changes. If one key is missing, getString throws,
     * the exception is printed and every field stays as it was. An empty value keeps that field's
     * default.
     */
    private void loadConfig(String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject object = new JSONObject(params);
                String appIdLocal = object.getString("appId");
                String appKeyLocal = object.getString("appKey");
                String unitIdLocal = object.getString("unitId");
                String rewardIdLocal = object.getString("rewardId");

                if (!TextUtils.isEmpty(appIdLocal))
                    appId = appIdLocal;
                if (!TextUtils.isEmpty(appKeyLocal))
                    appKey = appKeyLocal;
                if (!TextUtils.isEmpty(unitIdLocal))
                    unitId = unitIdLocal;
                if (!TextUtils.isEmpty(rewardIdLocal))
                    rewardId = rewardIdLocal;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initialize(Context context, MediationAdRequest mediationAdRequest, String appId, MediationRewardedVideoAdListener listener, Bundle mediationExtras, Bundle serverExtras) {

        loadConfig(mediationExtras.getString("parameter"));

        // Null extras are skipped, and each key overrides its field only when non-empty.
        if (serverExtras != null) {
            if (!TextUtils.isEmpty(serverExtras.getCharSequence("userId"))) {
                this.userId = serverExtras.getCharSequence("userId").toString();
            }
            if (!TextUtils.isEmpty(serverExtras.getCharSequence("packageName"))) {
                this.packageName = serverExtras.getCharSequence("packageName").toString();
            }
        }

        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        // Checks the merged values; if either credential is empty, it reports code 1 before the
        // SDK is initialized.
        if (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.appKey)) {
            listener.onInitializationFailed(this, 1);
            return;
        }

        Map<String, String> map = sdk.getMVConfigurationMap(this.appId, this.appKey);
        // A given package name is sent to the SDK as its applicationID setting.
        if (!TextUtils.isEmpty(this.packageName)) {
            map.put("applicationID", this.packageName);
        }
        sdk.init(map, context.getApplicationContext());
        // The handler needs an Activity. Any other context fails with code 1 after sdk.init has
        // already run, leaving rewardVideoHandler null so isInitialized stays false.
        if (context instanceof Activity){
            rewardVideoHandler = new MVRewardVideoHandler(((Activity) context), unitId);
        } else {
            listener.onInitializationFailed(this, 1);
            return;
        }
        // The forwarder is attached before success is reported, so load and show callbacks reach
        // the listener.
        this.eventForwarder = new MediationRewardVideoEventForwarder(listener, this);
        rewardVideoHandler.setRewardVideoListener(this.eventForwarder);
        listener.onInitializationSucceeded(this);

    }

    @Override
    public boolean isInitialized() {
        return rewardVideoHandler != null;
    }

    @Override
    public void loadAd(MediationAdRequest mediationAdRequest, Bundle serverParameters, Bundle networkExtras) {
        // The result arrives asynchronously through the forwarder's onVideoLoadSuccess or
        // onVideoLoadFail.
        rewardVideoHandler.load();
    }

    @Override
    public void showVideo() {
        // When the video is not ready, nothing is shown and no callback follows.
        if (rewardVideoHandler.isReady()) {
            rewardVideoHandler.show(rewardId, userId);
        }
    }

    /**
     * Returns false before initialize or until a video is ready; the forwarder gates onAdLoaded on
     * it.
     */
    public boolean canShow() {
        return rewardVideoHandler != null && rewardVideoHandler.isReady();
    }

}

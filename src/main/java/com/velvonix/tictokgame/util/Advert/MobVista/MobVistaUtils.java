/*
 * When the Mobvista switch in AppConfig is on, initializeVideoAd builds the SDK's configuration
 * map from the fixed id and key and initialises the SDK with it. When the switch is off, it does
 * nothing.
 */
package com.velvonix.tictokgame.util.Advert.MobVista;

import android.app.Activity;

import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.velvonix.tictokgame.data.remote.AppConfig;

import java.util.Map;

/**
 * Starts the Mobvista SDK, whose rewarded videos reach the app through the AdMob mediation
 * adapter (ads.mobvistarewardadapter).
 */
public class MobVistaUtils {

    public static final String APP_ID = "00000";
    public static final String APP_KEY = "00000000000000000000000000000000";

    public static void initializeVideoAd(Activity activity) {
        if (!AppConfig.isMobvistaAdEnable()) {
            return;
        }
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, String> map = sdk.getMVConfigurationMap(APP_ID, APP_KEY);
        // Passes the application context rather than the activity itself.
        sdk.init(map, activity.getApplicationContext());
    }
}

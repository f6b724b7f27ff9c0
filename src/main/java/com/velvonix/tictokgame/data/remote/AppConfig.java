/*
 * Reads feature flags, ad ordering, help and legal URLs and other settings from Firebase Remote
 * Config through static getters. initialize registers the bundled XML defaults, then starts a
 * background fetch whose result is activated when the fetch completes; until then, and if it
 * fails, every getter sees the defaults. Each getter reads the shared FirebaseRemoteConfig
 * singleton by a key from the nested Parmas class, and most log the value they return. Call
 * initialize once early, after Firebase is set up, so later reads can pick up server values.
 */
package com.velvonix.tictokgame.data.remote;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.velvonix.tictokgame.R;

public class AppConfig {

    private static final String logTag = AppConfig.class.getSimpleName();
    /**
     * Passed to fetch as the cache lifetime: if values fetched less than 3600 seconds ago are
     * cached, the library serves them rather than contacting the server, so a change made on the
     * server can take up to an hour to reach a running app.
     */
    private static long cacheExpirationSeconds = 3600;//60 * 60 Hour

    /**
     * Setting defaults first means any read made before the fetch completes returns the XML
     * values, rather than the library fallbacks (false, 0, empty string) used for keys that have
     * no value anywhere.
     */
    public static void initialize() {
        getRemoteConfig().setDefaults(R.xml.config);
        // Developer mode is disabled, so the library applies its normal limits on how often
        // fetches may reach the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        getRemoteConfig().setConfigSettings(configSettings);
        // The fetch is asynchronous: initialize returns at once, and values fetched here take
        // effect only after the completion callback runs.
        FirebaseRemoteConfig.getInstance().fetch(cacheExpirationSeconds).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Runs on completion whether the fetch succeeded or failed; activateFetched
                // promotes the last fetched values to active, and getters called afterwards return
                // them, while with nothing newly fetched the active values stay as they were.
                FirebaseRemoteConfig.getInstance().activateFetched();
            }
        });
    }

    /**
     * Each call returns the same process-wide instance, so initialize and all getters share one
     * store of defaults and active values.
     */
    private static FirebaseRemoteConfig getRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    /**
     * The value is stored as a long and the cast keeps only its low 32 bits, so a configured
     * number beyond the int range, such as 4294967297, comes back as 1.
     */
    public static int getAppVersion(){
        long version = getRemoteConfig().getLong(Parmas.APP_VERSION);
        Log.i(logTag,Parmas.APP_VERSION +" "+ version);
        return (int)version;
    }

    public static boolean isNativeAdEnabled() {
        // Unlike most getters here, this one returns without logging.
        return getRemoteConfig().getBoolean(Parmas.ENABLE_NATIVE_AD);
    }

    /**
     * Like the other boolean getters, a key found neither on the server nor in the defaults reads
     * as false.
     */
    public static boolean blockRootedDevice() {
        boolean value = getRemoteConfig().getBoolean(Parmas.BLOCK_ROOTED_DEVICE);
        Log.i(logTag,Parmas.BLOCK_ROOTED_DEVICE +" "+ value);
        return value;
    }

    public static String getHowToVideos() {
        String value = getRemoteConfig().getString(Parmas.HOW_TO_VIDEOS_URL);
        Log.i(logTag,Parmas.HOW_TO_VIDEOS_URL +" "+ value);
        return value;
    }

    public static String getFaqs() {
        String value = getRemoteConfig().getString(Parmas.FAQS_URL);
        Log.i(logTag,Parmas.FAQS_URL +" "+ value);
        return value;
    }

    public static String getPrivacyPolicy() {
        String value = getRemoteConfig().getString(Parmas.PRIVACY_POLICY_URL);
        Log.i(logTag,Parmas.PRIVACY_POLICY_URL +" "+ value);
        return value;
    }

    public static String getTermsAndConditions() {
        String value = getRemoteConfig().getString(Parmas.TERMS_CONDITIONS_URL);
        Log.i(logTag,Parmas.TERMS_CONDITIONS_URL +" "+ value);
        return value;
    }

    public static boolean isFacebookAdEnable() {
        Boolean value = getRemoteConfig().getBoolean(Parmas.ENABLE_FACEBOOK);
        Log.i(logTag,Parmas.ENABLE_FACEBOOK +" "+ value);
        return value;
    }

    public static boolean isAdMobInterstitialAdEnable() {
        Boolean value = getRemoteConfig().getBoolean(Parmas.ENABLE_ADMOB_INTERSTITIAL);
        Log.i(logTag,Parmas.ENABLE_ADMOB_INTERSTITIAL +" "+ value);
        return value;
    }

    public static boolean isMobvistaAdEnable() {
        Boolean value = getRemoteConfig().getBoolean(Parmas.ENABLE_MOBVISTA);
        Log.i(logTag,Parmas.ENABLE_MOBVISTA +" "+ value);
        return value;
    }

    public static String getAppDownloadLink() {
        String value = getRemoteConfig().getString(Parmas.GOLD_DOWNLOAD_LINK);
        Log.i(logTag,Parmas.GOLD_DOWNLOAD_LINK +" "+ value);
        return value;
    }

    public static boolean isAdMobEnabled() {
        Boolean value = getRemoteConfig().getBoolean(Parmas.IS_AD_MOB_ENABLED);
        Log.i(logTag,Parmas.IS_AD_MOB_ENABLED +" "+ value);
        return value;
    }

    public static boolean isAdMobRewardEnabled() {
        Boolean value = getRemoteConfig().getBoolean(Parmas.IS_AD_MOB_REWARDED_ENABLED);
        Log.i(logTag,Parmas.IS_AD_MOB_REWARDED_ENABLED +" "+ value);
        return value;
    }

    /**
     * The six priority getters return raw strings for ad slots first to sixth with no checking
     * here; a key absent from both server and defaults reads as an empty string.
     */
    public static String getAdPriorityFirst() {
        String value = getRemoteConfig().getString(Parmas.AD_PRIORITY_FIRST);
        Log.i(logTag,Parmas.AD_PRIORITY_FIRST +" "+ value);
        return value;
    }

    public static String getAdPrioritySecond() {
        String value = getRemoteConfig().getString(Parmas.AD_PRIORITY_SECOND);
        Log.i(logTag,Parmas.AD_PRIORITY_SECOND +" "+ value);
        return value;
    }

    public static String getAdPriorityThird() {
        String value = getRemoteConfig().getString(Parmas.AD_PRIORITY_THIRD);
        Log.i(logTag,Parmas.AD_PRIORITY_THIRD +" "+ value);
        return value;
    }

    public static String getAdPriorityFourth() {
        String value = getRemoteConfig().getString(Parmas.AD_PRIORITY_FOURTH);
        Log.i(logTag,Parmas.AD_PRIORITY_FOURTH +" "+ value);
        return value;
    }

    public static String getAdPriorityFifth() {
        String value = getRemoteConfig().getString(Parmas.AD_PRIORITY_FIFTH);
        Log.i(logTag,Parmas.AD_PRIORITY_FIFTH +" "+ value);
        return value;
    }

    public static String getAdPrioritySixth() {
        String value = getRemoteConfig().getString(Parmas.AD_PRIORITY_SIXTH);
        Log.i(logTag,Parmas.AD_PRIORITY_SIXTH +" "+ value);
        return value;
    }

    public static boolean goldBannerEnabled(){
        Boolean value = getRemoteConfig().getBoolean(Parmas.GOLD_BANNER_ENABLED);
        Log.i(logTag,Parmas.GOLD_BANNER_ENABLED +" "+ value);
        return value;
    }

    public static String getHelpHomeUrl() {
        String value = getRemoteConfig().getString(Parmas.URL_HELP_HOME);
        Log.i(logTag,Parmas.URL_HELP_HOME +" "+ value);
        return value;
    }

    public static String getHelRedeemUrl() {
        String value = getRemoteConfig().getString(Parmas.URL_HELP_REDEEM);
        Log.i(logTag,Parmas.URL_HELP_REDEEM +" "+ value);
        return value;
    }

    public static boolean isRewardedCancelButtonEnable() {
        Boolean value = getRemoteConfig().getBoolean(Parmas.REWARDED_AD_CANCEL_ENABLED);
        Log.i(logTag,Parmas.REWARDED_AD_CANCEL_ENABLED +" "+ value);
        return value;
    }

    public static boolean shouldShowPreRewardedPopUp() {
        Boolean value = getRemoteConfig().getBoolean(Parmas.REWARDED_AD_POPUP_ENABLED);
        Log.i(logTag,Parmas.REWARDED_AD_POPUP_ENABLED +" "+ value);
        return value;
    }

    public static boolean addCashOtherPaymentOptionEnabled(){
        Boolean value = getRemoteConfig().getBoolean(Parmas.ADD_CASH_OTHER_PAYMENT_OPTION);
        Log.i(logTag,Parmas.ADD_CASH_OTHER_PAYMENT_OPTION +" "+ value);
        return value;
    }

    public static boolean isBorrowRequestEnable() {
        Boolean value = getRemoteConfig().getBoolean(Parmas.ENABLE_BORROW_REQUEST);
        Log.i(logTag,Parmas.ENABLE_BORROW_REQUEST +" "+ value);
        return value;
    }

    /**
     * Returned as a full long, unlike getAppVersion which narrows to int; a missing key gives 0.
     */
    public static long getGameOrder(){
        Long value = getRemoteConfig().getLong(Parmas.GAME_ORDER);
        Log.i(logTag,Parmas.GAME_ORDER +" "+ value);
        return value;
    }

    /**
     * Key names shared by the getters above; each string must match a key in the R.xml.config
     * defaults and in the server template, or the getter falls back to false, 0 or an empty
     * string.
     */
    public static class Parmas {
        public static String ENABLE_NATIVE_AD = "enable_native_ad_new";
        public static final String APP_VERSION = "app_version";
        public static String BLOCK_ROOTED_DEVICE = "block_rooted_device";
        public static String HOW_TO_VIDEOS_URL = "how_to_videos_url";
        public static String FAQS_URL = "faqs_url";
        public static String PRIVACY_POLICY_URL = "privacy_policy_url";
        public static String TERMS_CONDITIONS_URL = "terms_conditions_url";
        public static String ENABLE_FACEBOOK = "enable_facebook";
        public static String ENABLE_ADMOB_INTERSTITIAL = "enable_admob_interstitial";
        public static String ENABLE_MOBVISTA = "enable_mobvista";
        public static String GOLD_DOWNLOAD_LINK = "gold_download_link";
        public static final String IS_AD_MOB_ENABLED = "admob_enabled";
        public static final String IS_AD_MOB_REWARDED_ENABLED = "admob_rewarded_enabled";
        public static final String AD_PRIORITY_FIRST = "ad_priority_first";
        public static final String AD_PRIORITY_SECOND= "ad_priority_second";
        public static final String AD_PRIORITY_THIRD= "ad_priority_third";
        public static final String AD_PRIORITY_FOURTH= "ad_priority_fourth";
        public static final String AD_PRIORITY_FIFTH= "ad_priority_fifth";
        public static final String AD_PRIORITY_SIXTH= "ad_priority_sixth";
        public static final String GOLD_BANNER_ENABLED = "gold_banner_enabled";
        public static final String URL_HELP_HOME = "url_help_home";
        public static final String URL_HELP_REDEEM = "url_help_redeem";
        public static final String REWARDED_AD_CANCEL_ENABLED = "rewarded_cancel_enabled";
        public static final String REWARDED_AD_POPUP_ENABLED = "rewarded_popup_enabled";
        public static String ADD_CASH_OTHER_PAYMENT_OPTION = "add_cash_other_payment_option";
        public static String refer_and_earn = "refer_and_earn";
        public static String ENABLE_BORROW_REQUEST = "enable_borrow_request";
        public static String GAME_ORDER = "game_order";
    }
}

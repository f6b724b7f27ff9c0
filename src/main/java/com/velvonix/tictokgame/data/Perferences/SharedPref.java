/*
 * Application-scoped store for user, device and app-state values, kept in the private preferences
 * file named by Key.SHARED_PREF_FILE. Dagger builds it from a Context, and each method maps one
 * key to a typed BasePref call with a chosen default. One-time flags such as tutorials, referral
 * and package-list sending start at their default and change once a setter records the event. User
 * and update info are stored as JSON objects.
 */
package com.velvonix.tictokgame.data.Perferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.velvonix.tictokgame.BuildConfig;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.data.model.ApkInfoModel;
import com.velvonix.tictokgame.data.remote.AppConfig;
import com.velvonix.tictokgame.injection.scopes.PerApplication;

import javax.inject.Inject;

@PerApplication
public class SharedPref extends BasePref {

    private final SharedPreferences prefs;

    @Inject
    public SharedPref(Context context) {
        // The file is opened once here and reused by every call through getPrefs.
        this.prefs = context.getSharedPreferences(Key.SHARED_PREF_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Clears every key in the file, not only the user entry, so install time, launch count, flags
     * and gateway switches are reset too.
     */
    public void clearSharePrefUserData() {
        clearPrefs();
    }


    @Override
    public SharedPreferences getPrefs() {
        return this.prefs;
    }

    public void saveUserData(User user) {
        setObject(Key.USER_INFO, user);
    }

    public User getUserData() {
        // Returns null when no user has been saved.
        return getObject(Key.USER_INFO, User.class);
    }

    public void saveDeviceVerificationStatus(int isRooted) {
        setInt(Key.IS_ROOTED_DEVICE, isRooted);
    }

    public void setAppInstalledTime() {
        // Stores the current wall-clock time in milliseconds, and each call overwrites the earlier
        // value.
        setLong(Key.APP_INSTALLED_TIME, System.currentTimeMillis());
    }

    public long getAppInstalledTime() {
        // -1 means the install time was never recorded.
        return getLong(Key.APP_INSTALLED_TIME, -1);
    }

    public void setRetainDays(int retainDays) {
        setInt(Key.RETAIN_DAYS, retainDays);
    }

    public int getRetainDays() {
        return getInt(Key.RETAIN_DAYS, 0);
    }

    public boolean shouldShowGameTutorial(int questionType) {
        // Defaults to true, so each question type shows its tutorial until markTutorialShown
        // stores false for that type.
        return getBoolean(Key.GAME_TUTORIAL + questionType, true);
    }

    public void markTutorialShown(int questionType) {
        setBoolean(Key.GAME_TUTORIAL + questionType, false);
    }

    public int getApkDownloadId() {
        // The key depends on the current app version, so a new version reads -1 until an id is
        // stored under its own key.
        return getInt(Key.DOWNLOAD_ID_ + AppConfig.getAppVersion(), -1);
    }

    public boolean isAlreadySentPackageList() {
        return getBoolean(Key.SENT_PACKAGE_LIST);
    }

    public void packageListSent() {
        setBoolean(Key.SENT_PACKAGE_LIST, true);
    }

    public void packageListUnsend() {
        setBoolean(Key.SENT_PACKAGE_LIST, false);
    }

    public boolean getOtherAppInstalled() {
        return getBoolean(Key.OTHER_APP_INSTALLED, false);
    }

    public void setOtherAppInstalled() {
        setBoolean(Key.OTHER_APP_INSTALLED, true);
    }

    public boolean referralCodeAlreadyApplied() {
        return getBoolean(Key.REFERRAL_APPLIED, false);
    }

    public void setReferralCodeApplied() {
        setBoolean(Key.REFERRAL_APPLIED, true);
    }

    public void setAppLaunchCount() {
        // Reads the count, adds one and writes it back, so with nothing stored the first call
        // stores 1. Because apply updates memory at once, back-to-back calls on one thread count
        // correctly, but the read and write are not atomic across threads.
        int launchCount = getAppLaunchCount() + 1;
        setInt(Key.APP_LAUNCH_COUNT, launchCount);
    }

    public int getAppLaunchCount() {
        return getInt(Key.APP_LAUNCH_COUNT, 0);
    }

    public long getLastLocationUpdateTime() {
        return getLong(Key.LOCATION_FETCH_TIME, 0);
    }

    public void setLastLocationUpdateTime() {
        setLong(Key.LOCATION_FETCH_TIME, System.currentTimeMillis());
    }

    public int getMqttLastSentMessageId() {
        // Defaults to 1 when no id has been stored.
        return getInt(Key.MQTT_MESSAGE_ID, 1);
    }

    public void setMqttLastSentMessageId(int messageId) {
        setInt(Key.MQTT_MESSAGE_ID, messageId);
    }

    public void setReferCode(@Nullable String referCode) {
        // Passing null to putString removes the key, after which getReferCode returns null.
        setString(Key.REFER_CODE, referCode);
    }

    public String getReferCode() {
        return getString(Key.REFER_CODE);
    }

    public void setNearByDistance(int value) {
        setInt(Key.NEARBY_DISTANCE, value);
    }

    public int getNearByDistance() {
        // Defaults to 50 until setNearByDistance is called.
        return getInt(Key.NEARBY_DISTANCE, 50);
    }

    public String getMqttClientId() {
        // Returns an empty string rather than null when no client id is stored.
        return getString(Key.MQTT_CLIEND_ID, "");
    }

    public void setMqttClientId(String value) {
        setString(Key.MQTT_CLIEND_ID, value);
    }

    public boolean socialFirstTimeAnimationShown() {
        // Returns true until setSocialFirstTimeAnimationShown stores false.
        return getBoolean(Key.shouldShowSocialFirstTimeAnimation, true);
    }

    public void setSocialFirstTimeAnimationShown() {
        setBoolean(Key.shouldShowSocialFirstTimeAnimation, false);
    }

    public int getApkTransferId(Integer versionCode) {
        // The key is built from the version code, so version 12 uses apk:12 and a null version
        // code gives apk:null. Returns 0 when no id is stored.
        return getInt("apk:" + versionCode, 0);
    }

    public void setApkTransferId(Integer versionCode, Integer transferId) {
        setInt("apk:" + versionCode, transferId);
    }

    public void saveUpdateInfo(@org.jetbrains.annotations.Nullable ApkInfoModel apkModel) {
        setObject(Key.UPDATE_INFO, apkModel);
    }

    public ApkInfoModel getUpdateInfo() {
        // Returns null when nothing has been saved under UPDATE_INFO.
        return getObject(Key.UPDATE_INFO, ApkInfoModel.class);
    }

    public void referralCodeReceived(String referralCode) {
        setString(Key.REFER_CODE_RECEIVED, referralCode);
    }

    public String getReferralUserCode() {
        // Returns an empty string when no referral code has been received.
        return getString(Key.REFER_CODE_RECEIVED, "");
    }

    public Integer getAppVersion() {
        // Returns 0 until setAppVersion has run.
        return  getInt(Key.APP_VERSION,0);
    }
    public void setAppVersion()
    {
        // Records the version code of the build that is running.
        setInt(Key.APP_VERSION,BuildConfig.VERSION_CODE);
    }


    public void enablePaytmGateway(boolean isGatewayEnable) {
        setBoolean(Key.GATEWAY_PAYTM, isGatewayEnable);
    }

    public Boolean isPaytmGatewayEnable() {
        // The gateway getters default to false and box the primitive result.
        return getBoolean(Key.GATEWAY_PAYTM, false);
    }

    public Boolean isRazorpayGatewayEnable() {
        return getBoolean(Key.GATEWAY_RAZORPAY, false);
    }

    public Boolean isInstamojoGatewayEnable() {
        return getBoolean(Key.GATEWAY_INSTAMOJO, false);
    }

    public void enableInstamojoGateway(boolean isGatewayEnabled) {
        setBoolean(Key.GATEWAY_INSTAMOJO, isGatewayEnabled);
    }

    public void enablerazoPayGateway(boolean isGatewayEnabled) {
        setBoolean(Key.GATEWAY_RAZORPAY, isGatewayEnabled);
    }
    public Integer getBaaziVideoCount() {
        return getInt(Key.BAAZI_VIDEO_COUNT,0);
    }
    public void setBaaziVideoCount(Integer count) {
        // count is unboxed, so passing null throws NullPointerException.
        setInt(Key.BAAZI_VIDEO_COUNT, count);
    }

}

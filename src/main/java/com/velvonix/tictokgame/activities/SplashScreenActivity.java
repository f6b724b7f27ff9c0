/*
 * Decides where a launch goes. On creation it logs an update event when the stored app version is
 * below this build, increments the launch counter, and then routes the user. If the launch extras
 * carry a deep link, isFromPushNotification hands it off and finishes this activity, so
 * openNextScreen runs only when no deep link was found. Otherwise the user goes to the home screen
 * or to language selection.
 */
package com.velvonix.tictokgame.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvonix.tictokgame.BuildConfig;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.Analytics.FacebookAnalytics;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.util.AppLinksUtils;

public class SplashScreenActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // A launch count of 0 means a fresh install, so only earlier users with a stored version
        // below this build's version code log App_Update.
        if ((mPref.getAppVersion() < BuildConfig.VERSION_CODE) && (mPref.getAppLaunchCount() != 0)) {
            mPref.setAppVersion();
            Analytics.logEvent("App_Update");
        }
        // The counter is incremented after the update check, so on the first launch that check
        // still reads a count of 0.
        mPref.setAppLaunchCount();
        if (!isFromPushNotification()) {
            Analytics.fireRetentionEvent(mPref);
            openNextScreen();
        }
    }

    private void openNextScreen() {
        //Check if user is already logged in
        String languageSelected = mUser.getLanguageSelected();

        // A logged-in user with no chosen language still goes to language selection; a null or
        // empty language both count as not chosen.
        if (mUser.isLoggedIn() && languageSelected != null && !languageSelected.isEmpty()) {

            Intent intent1 = new Intent(this, HomeActivity.class);
            startActivity(intent1);
            finish();

        } else {
            ContainerActivity.startActivity(this, ContainerActivity.FragmentTag.LANGUAGE_FRAGMENT);
            finish();
        }
    }

    public boolean isFromPushNotification() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Any non-null extras are logged as a notification open, even when no deep_link key is
            // present.
            FacebookAnalytics.logPushNotificationOpen(bundle);
            String deepLink = bundle.getString("deep_link");
            if (!TextUtils.isEmpty(deepLink)) {
                AppLinksUtils.handleUrl(this, deepLink);
                // Returning true makes onCreate skip the retention event and the normal routing,
                // because this activity is already finishing.
                finish();
                return true;
            }
        }
        return false;
    }

}

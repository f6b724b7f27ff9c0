/*
 * Fans analytics calls out to a fixed list of reporting providers through one process-wide
 * singleton, so callers use static methods and never touch the providers directly. initialize must
 * run once before any other method, because every method reads the shared provider list through
 * the instance. Most methods first turn their input into an event name and a Bundle of parameters,
 * then hand them to logEvent, which loops over the list. A few milestone events also go straight
 * to FacebookAnalytics and are not sent to the other providers.
 */
package com.velvonix.tictokgame.Analytics;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;

import java.util.ArrayList;
import java.util.List;

public class Analytics {

    /**
     * Holds the single instance that initialize creates and that every static method reads; it
     * stays null until initialize has run.
     */
    private static Analytics instance;
    private static final String logTag = Analytics.class.getSimpleName();

    /**
     * Shared by every static method below. The order in which the constructor fills it is the
     * order in which each event reaches the providers.
     */
    private List<BaseAnalytics> analyticsProviders = new ArrayList<>();

    /**
     * Each provider's initialize is called once here, so the providers are set up only when the
     * singleton is first built.
     */
    private Analytics(Application application) {
        analyticsProviders.add(GoogleAnalytics.initialize(application));
        analyticsProviders.add(FacebookAnalytics.initialize(application));
        analyticsProviders.add(AppsFlyerAnalytics.initialize(application));
        analyticsProviders.add(CleverTapAnalytics.initialize(application));
    }

    /**
     * Later calls keep the first instance and ignore the new Application, so repeated calls do not
     * register the providers twice.
     */
    public static void initialize(Application application) {
        if (instance == null) {
            instance = new Analytics(application);
        }
    }

    /**
     * Throws NullPointerException if initialize has not run yet, since instance is still null.
     */
    public static void logEvent(String event) {
        for (BaseAnalytics analyticsProvider : instance.analyticsProviders) {
            analyticsProvider.trackEvent(event);
        }
    }

    /**
     * A null Bundle falls back to the no-argument form, so providers never receive a null
     * parameter set.
     */
    public static void logEvent(String event, Bundle args) {
        if (args == null) {
            logEvent(event);
        } else {
            for (BaseAnalytics analyticsProvider : instance.analyticsProviders) {
                analyticsProvider.logEvent(event, args);
            }
        }
    }

    /**
     * Buckets the win count into a level name. For example, 0 or any negative count gives
     * BEGINNER, 1 gives MEDIUM, 3 falls in 2 to 5 and gives SEMI_PRO, and 6 gives PRO.
     */
    public static void logUserLevel(int total_won) {
        String level;
        if (total_won <= 0) {
            level = AnalyticsEvents.CommonEvents.USER.USER_LEVEL.BEGINNER.name();
        } else if (total_won == 1) {
            level = AnalyticsEvents.CommonEvents.USER.USER_LEVEL.MEDIUM.name();
        } else if (total_won <= 5) {
            level = AnalyticsEvents.CommonEvents.USER.USER_LEVEL.SEMI_PRO.name();
        } else {
            level = AnalyticsEvents.CommonEvents.USER.USER_LEVEL.PRO.name();
        }
        Log.i(logTag, "User level : " + level);
        Bundle bundle = new Bundle();
        bundle.putString("Level", level);
        logEvent("User", bundle);
        // As well as the "User" event, the level is stored as a user attribute through
        // GoogleAnalytics' own static call.
        GoogleAnalytics.setUserLevel(level);
    }

    /**
     * The initiated, cancelled and checkout-start methods for subscription, redeem and leaderboard
     * send the literal "0" in place of the price argument. Only the *SuccessEvent methods pass the
     * caller's price through.
     */
    public static void logSubscriptionCheckoutEvent(String packageName, String price) {
        for (BaseAnalytics analyticsProvider : instance.analyticsProviders) {
            analyticsProvider.logCheckoutEvent("Subscription_Checkout_Initialed", packageName, "0");
        }
    }

    public static void logSubscriptionSuccessEvent(String packageName, String price) {
        for (BaseAnalytics analyticsProvider : instance.analyticsProviders) {
            analyticsProvider.logCheckoutEvent("Subscription_Purchased", packageName, price);
        }
    }

    public static void logSubscriptionCancelEvent(String packageName, String price) {
        for (BaseAnalytics analyticsProvider : instance.analyticsProviders) {
            analyticsProvider.logCheckoutEvent("Subscription_Cancelled", packageName, "0");
        }
    }

    public static void logRedeemCheckoutEvent(String packageName, String price) {
        for (BaseAnalytics analyticsProvider : instance.analyticsProviders) {
            analyticsProvider.logCheckoutEvent("Redeem_Checkout_Initialed", packageName, "0");
        }
    }

    public static void logRedeemSuccessEvent(String packageName, String price) {
        for (BaseAnalytics analyticsProvider : instance.analyticsProviders) {
            analyticsProvider.logCheckoutEvent("Redeem_Purchased", packageName, price);
        }
    }

    public static void logRedeemCancelEvent(String packageName, String price) {
        for (BaseAnalytics analyticsProvider : instance.analyticsProviders) {
            analyticsProvider.logCheckoutEvent("Redeem_Cancelled", packageName, "0");
        }
    }

    public static void logLeaderboardCheckoutEvent(String packageName, String price) {
        for (BaseAnalytics analyticsProvider : instance.analyticsProviders) {
            analyticsProvider.logCheckoutEvent("Leaderboard_Pack_Purchase_Initialed", packageName, "0");
        }
    }

    public static void logLeaderboardSuccessEvent(String packageName, String price) {
        for (BaseAnalytics analyticsProvider : instance.analyticsProviders) {
            analyticsProvider.logCheckoutEvent("Leaderboard_Pack_Purchased", packageName, price);
        }
    }

    public static void logLeaderboardCancelEvent(String packageName, String price) {
        for (BaseAnalytics analyticsProvider : instance.analyticsProviders) {
            analyticsProvider.logCheckoutEvent("Leaderboard_Pack_Purchase_Cancelled", packageName, "0");
        }
    }

    /**
     * Gives the same instance id to every provider in the list.
     */
    public static void setFirebaseInstanceId(String instanceId) {
        for (BaseAnalytics analyticsProvider : instance.analyticsProviders) {
            analyticsProvider.setFirebaseInstanceId(instanceId);
        }
    }

    public static void logUserRating(String rating) {
        Bundle bundle = new Bundle();
        bundle.putString("User_Rating", rating);
        logEvent("Rating_Submitted", bundle);

    }

    /**
     * Maps the server error code to a fixed label. 209 gives INVALID_OTP, 212 gives
     * SMS_QUOTA_OVER, 215 gives NUMBER_ALREADY_EXISTS, and any other code gives OTHER_ERROR.
     */
    public static void logOtpServerError(int errorCode) {
        String errorMsg;
        switch (errorCode) {
            case 209:
                errorMsg = AnalyticsEvents.CommonEvents.OtpProcess.ERROR_MESSAGE.INVALID_OTP.name();
                break;
            case 212:
                errorMsg = AnalyticsEvents.CommonEvents.OtpProcess.ERROR_MESSAGE.SMS_QUOTA_OVER.name();
                break;
            case 215:
                errorMsg = AnalyticsEvents.CommonEvents.OtpProcess.ERROR_MESSAGE.NUMBER_ALREADY_EXISTS.name();
                break;
            default:
                errorMsg = AnalyticsEvents.CommonEvents.OtpProcess.ERROR_MESSAGE.OTHER_ERROR.name();
        }
        Bundle bundle = new Bundle();
        bundle.putString("Otp_Error_Msg", errorMsg);
        logEvent("Otp_Server_Error", bundle);
    }

    public static void logSelectedLanguage(String language) {
        Bundle bundle = new Bundle();
        bundle.putString("Language", language);
        logEvent("Selected_Language", bundle);
    }

    /**
     * The event name depends on the referral flag, but the completion event to FacebookAnalytics
     * fires in both cases.
     */
    public static void registrationCompleted(boolean withReferral) {
        if (!withReferral) {
            logEvent("Registration_without_referral");
        } else logEvent("Registration_with_referral");
        FacebookAnalytics.staticLogEvent("fb_mobile_complete_registration");
    }

    /**
     * The "Sub_Level" event is sent only at level 0 with a sub-level up to 10. For example, (0, 4)
     * sends it and also fires the achievement event, while (1, 4) sends nothing.
     */
    public static void onSubLevelChange(int newLevel, int newSubLevel) {
        if (newLevel == 0 && newSubLevel <= 10) {
            Bundle bundle = new Bundle();
            bundle.putInt("Count", newSubLevel);
            logEvent("Sub_Level", bundle);
        }

        if (newLevel == 0 && newSubLevel == 4)
            FacebookAnalytics.staticLogEvent("fb_mobile_achievement_unlocked");


    }

    /**
     * Fires only on reaching exactly level 3, sub-level 0, and only to FacebookAnalytics.
     */
    public static void onLevelChange(int newLevel, int newSubLevel) {
        if (newLevel == 3 && newSubLevel == 0)
            FacebookAnalytics.staticLogEvent("fb_mobile_level_achieved");
    }

    /**
     * Meant to be called repeatedly, for example on each launch. The first call only records the
     * install time, and later calls compare against it. Once the three-day event fires, retain
     * days is set to 3, which stops further checks, so the event is sent at most once.
     */
    public static void fireRetentionEvent(SharedPref mPref) {
        if (mPref.getRetainDays() != 3) {
            long installedTime = mPref.getAppInstalledTime();
            if (installedTime == -1)
                mPref.setAppInstalledTime();
            else {
                long currentTime = System.currentTimeMillis();
                // 1000*60*60*24*3 is 259,200,000 ms, which is three days and fits in an int before
                // the comparison widens it to long.
                if (currentTime - installedTime >= 1000 * 60 * 60 * 24 * 3) {
                    // three days or more since install
                    logEvent("RETAIN_DAY_3");
                    FacebookAnalytics.staticLogEvent("fb_mobile_tutorial_completion");
                    mPref.setRetainDays(3);
                }
            }
        }
    }

    /**
     * Each of these setters sends the value as a one-key Bundle event, with no user property set.
     */
    public static void setUserTotalWinning(int total_wining) {
        Bundle bundle = new Bundle();
        bundle.putInt("Count", total_wining);
        logEvent("Winning_Count", bundle);
    }

    public static void setUserTotalWinningAmount(float winning_amount) {
        Bundle bundle = new Bundle();
        bundle.putFloat("Amount", winning_amount);
        logEvent("Winning_Amount", bundle);
    }

    public static void setUserGoodLuckBonusCount(int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("Count", count);
        logEvent("Good_Luck_Bonus_Count", bundle);
    }

    public static void setUserGoodLuckBonusAmount(float amount) {
        Bundle bundle = new Bundle();
        bundle.putFloat("Amount", amount);
        logEvent("Good_Luck_Bonus_Amount", bundle);
    }

    /**
     * Sets six user properties on each provider, one after another.
     */
    public static void logUserDetails(User user) {
        for (BaseAnalytics analyticsProvider : instance.analyticsProviders) {
            analyticsProvider.setUserProperty("Name", user.getName());
            analyticsProvider.setUserProperty("Identity", user.getUserId());
            analyticsProvider.setUserProperty("Email", user.getEmailId());
            // The stored mobile number is prefixed with "+91" before it is sent.
            analyticsProvider.setUserProperty("Phone", "+91" + user.getMobileNumber());
            analyticsProvider.setUserProperty("Photo", user.getProfileImageUrl());
            analyticsProvider.setUserProperty("language", user.languageSelected);
        }
    }

    /**
     * Records the install source as an event parameter under the key "Value".
     */
    public static void logInstallationSource(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("Value", value);
        logEvent("Installation_Source", bundle);
    }



}

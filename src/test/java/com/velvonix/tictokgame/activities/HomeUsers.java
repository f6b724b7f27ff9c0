package com.velvonix.tictokgame.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.truecaller.android.sdk.TrueButton;
import com.truecaller.android.sdk.TrueClient;
import com.truecaller.android.sdk.TrueProfile;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Users made logged in the way the app does it: a Truecaller login, and sign-up when new. */
public final class HomeUsers {

    private HomeUsers() {
    }

    /** Logs in (signing up a new number), language "en", location asked this week; gives the activity the login started. */
    public static Intent signIn(String first, String mobile) {
        TestBackend.get();
        AppApplication.getInstance().getUser_2().setLanguageSelected("en");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TrueProfile profile = new TrueProfile();
        profile.firstName = first;
        profile.lastName = "Test";
        profile.phoneNumber = "+91" + mobile;
        profile.countryCode = "IN";
        profile.payload = "payload-" + mobile;
        profile.signature = "signature-" + mobile;
        TrueButton.usable = true;
        TrueClient.nextProfile = profile;
        Robolectric.buildActivity(AppIntroActivity.class).setup().get().findViewById(R.id.true_caller_button).performClick();
        Intent next = awaitStarted();
        if (next.getComponent().getClassName().equals(AuthenticateActivity.class.getName())) {
            Robolectric.buildActivity(AuthenticateActivity.class, next).setup().get().findViewById(R.id.continue_button).performClick();
            next = awaitStarted();
        }
        // The weekly permission request is not due, so no Dexter request stays open across tests.
        AppApplication.getInstance().getSharedPref().setLastLocationUpdateTime();
        return next;
    }

    public static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The resumed fragment of this type in the activity (or in a fragment's children), or null. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isResumed()) continue;
            if (type.isInstance(fragment)) return type.cast(fragment);
            T child = find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        return null;
    }
}

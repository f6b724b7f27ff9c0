/*
 * Drives the login screens under Robolectric and checks what each step leaves behind. A login
 * begins by putting a Truecaller profile on the SDK's static fields and clicking the intro's
 * button. The test then takes the next started activity's intent and, when needed, builds
 * AuthenticateActivity from it. Assertions read the application's user object and, for the
 * one-time code, the server object from TestBackend. Every test starts with language "en" selected
 * and READ_PHONE_STATE granted, the same preconditions HomeUsers.signIn sets up before a login.
 */
package com.velvonix.tictokgame.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.truecaller.android.sdk.TrueButton;
import com.truecaller.android.sdk.TrueClient;
import com.truecaller.android.sdk.TrueProfile;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.fragments.ConnectFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Logging in and signing up against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The server object; only the one-time-code test reads it, to learn which code it issued for a
     * number.
     */
    private final BackendServer server = TestBackend.get();

    @Before
    public void setUp() {
        user().setLanguageSelected("en");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Fetched anew on every call, so an assert after removeUser or a second login reads whatever
     * user the application holds at that moment.
     */
    private static User user() {
        return AppApplication.getInstance().getUser_2();
    }

    /**
     * The lambda writes into a one-element array because a lambda can only capture effectively
     * final locals. getNextStartedActivity removes the intent it returns from Robolectric's queue,
     * so each call consumes exactly one started activity.
     */
    private static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The "+91" prefix is put in front of the bare number, so "9812345601" becomes
     * "+919812345601". Payload and signature are built from the number so each profile differs. A
     * null last name is allowed, and one test passes it. Both static fields are set just before
     * the click, and they keep their values until the next call overwrites them.
     */
    private static Intent loginWithTruecaller(String first, String last, String mobile) {
        TrueProfile profile = new TrueProfile();
        profile.firstName = first;
        profile.lastName = last;
        profile.phoneNumber = "+91" + mobile;
        profile.countryCode = "IN";
        profile.payload = "payload-" + mobile;
        profile.signature = "signature-" + mobile;
        TrueButton.usable = true;
        TrueClient.nextProfile = profile;
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        intro.findViewById(R.id.true_caller_button).performClick();
        return awaitStarted();
    }

    /**
     * Idling the main looper after setup runs any work the activity posted while starting, before
     * the caller clicks anything.
     */
    private static <T extends Activity> T show(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aNewTruecallerUserSignsUpWithTheirNameAndGoesHome() {
        // A number the server has not seen leads to AuthenticateActivity in its "Connect" mode,
        // and the user is not logged in yet; only the continue click signs up and leads home.
        Intent connect = loginWithTruecaller("Ravi", "Kumar", "9812345601");
        assertEquals(AuthenticateActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals("Connect", connect.getStringExtra("intent_screen_type"));
        assertFalse(user().isLoggedIn());

        AuthenticateActivity authenticate = show(AuthenticateActivity.class, connect);
        authenticate.findViewById(R.id.continue_button).performClick();

        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(user().isLoggedIn());
        assertEquals("Ravi Kumar", user().getName());
        assertEquals("9812345601", user().getMobileNumber());
        // The full name is the first and last names joined by a space, and the sign-up must leave
        // a non-empty token.
        assertFalse(user().getToken().isEmpty());
    }

    @Test
    public void aTruecallerUserWithoutALastNameSignsUpWithTheFirstNameAlone() {
        // With a null last name the stored name is just "Asha", with no trailing text.
        AuthenticateActivity authenticate = show(AuthenticateActivity.class, loginWithTruecaller("Asha", null, "9812345609"));
        authenticate.findViewById(R.id.continue_button).performClick();
        awaitStarted();
        assertEquals("Asha", user().getName());
    }

    @Test
    public void anExistingUserLogsInStraightToHome() {
        AuthenticateActivity authenticate = show(AuthenticateActivity.class, loginWithTruecaller("Meera", "Shah", "9812345602"));
        authenticate.findViewById(R.id.continue_button).performClick();
        awaitStarted();
        // removeUser clears only the local login. The second login of the same number must skip
        // AuthenticateActivity and bring back the same user id, which shows the existing account
        // was reused.
        String firstId = user().getUserId();
        user().removeUser();

        Intent home = loginWithTruecaller("Meera", "Shah", "9812345602");

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(user().isLoggedIn());
        assertEquals(firstId, user().getUserId());
        assertEquals("Meera Shah", user().getName());
    }

    @Test
    public void aPhoneNumberIsVerifiedByTheCodeTheServerSent() {
        // A plain intent opens AuthenticateActivity with no Truecaller profile, which is the path
        // where the number is typed and confirmed by a code.
        AuthenticateActivity authenticate = show(AuthenticateActivity.class, new Intent(RuntimeEnvironment.getApplication(), AuthenticateActivity.class));
        ((EditText) authenticate.findViewById(R.id.edt_phone_number)).setText("9812345603");
        authenticate.findViewById(R.id.submit_number_button).performClick();
        // Both conditions are needed: the server must have issued a code, and the app must already
        // hold a token before a code can be checked.
        TestBackend.await(() -> server.otpFor("9812345603") != null && !user().getToken().isEmpty());

        ((EditText) authenticate.findViewById(R.id.edt_otp)).setText("000000".equals(server.otpFor("9812345603")) ? "111111" : "000000");
        // The wrong code is whichever of "000000" and "111111" differs from the issued one, so it
        // can never match: if the server sent "000000", the test enters "111111".
        authenticate.findViewById(R.id.submit_otp_button).performClick();
        TestBackend.await(() -> authenticate.getString(R.string.invalid_pin).equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) authenticate.findViewById(R.id.edt_otp)).setText(server.otpFor("9812345603"));
        authenticate.findViewById(R.id.submit_otp_button).performClick();
        // With the right code the screen moves on to ConnectFragment.
        TestBackend.await(() -> connectFragment(authenticate) != null);

        assertTrue(user().getMobileVerified());
        // After a successful check the server holds no code for the number, so a used code cannot
        // be entered a second time.
        assertNull(server.otpFor("9812345603"));
    }

    @Test
    public void anEmptyNameAndAnUnknownReferralCodeAreRefused() {
        // Empty first and last names: opening the details form and submitting it must start no
        // activity and leave the user logged out.
        AuthenticateActivity authenticate = show(AuthenticateActivity.class, loginWithTruecaller("", "", "9812345604"));
        authenticate.findViewById(R.id.enter_details_button).performClick();
        authenticate.findViewById(R.id.submit_name_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(user().isLoggedIn());

        authenticate.findViewById(R.id.referral_code_button).performClick();
        Dialog referral = ShadowDialog.getLatestDialog();
        ((EditText) referral.findViewById(R.id.edt_referral_code)).setText("NOSUCHCODE");
        referral.findViewById(R.id.proceed_button).performClick();
        TextView status = referral.findViewById(R.id.tv_code_status);
        // An unknown referral code is answered in the dialog's status text, not by a toast.
        TestBackend.await(() -> authenticate.getString(R.string.invalid_referral_code).contentEquals(status.getText()));
    }

    /**
     * Looks only at the activity's top-level fragments, whether resumed or not, unlike
     * HomeUsers.shown, which also searches child fragments.
     */
    private static Fragment connectFragment(AuthenticateActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConnectFragment) return fragment;
        }
        return null;
    }
}

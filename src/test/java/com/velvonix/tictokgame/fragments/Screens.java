/*
 * Helpers that drive the app through Robolectric for the container-screen tests. signUp goes from
 * the intro screen's Truecaller button through AuthenticateActivity until HomeActivity starts, and
 * leaves the new user in the application object. Both awaitStarted methods poll the shadow
 * application's queue of started intents through TestBackend.await. open builds ContainerActivity
 * from the intent its getIntent gives. fragment, views, shows and clickRowShowing then search the
 * fragment and view trees of the opened screen, so tests usually call signUp, then open, then
 * query views.
 */
package com.velvonix.tictokgame.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.truecaller.android.sdk.TrueButton;
import com.truecaller.android.sdk.TrueClient;
import com.truecaller.android.sdk.TrueProfile;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.activities.AppIntroActivity;
import com.velvonix.tictokgame.activities.AuthenticateActivity;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Helpers of the container-screen tests: a user signed up through the app, and screens opened by tag. */
public final class Screens {

    /**
     * Every member is static, so the class is never instantiated.
     */
    private Screens() {
    }

    /**
     * Returns the user object the application keeps through getUser_2. signUp sets its language
     * before the flow and reads its id after HomeActivity starts.
     */
    static User user() {
        return AppApplication.getInstance().getUser_2();
    }

    /** Signs a new user up with Truecaller as the app does; gives the user id the server gave. */
    static String signUp(String first, String last, String mobile) {
        // The language is stored before any activity is built, so the intro screen starts with
        // "en" already selected.
        user().setLanguageSelected("en");
        // READ_PHONE_STATE is granted on the shadow application before the intro activity exists,
        // so a permission check made during sign-up finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Each field of the returned profile comes from the arguments. For example, mobile
        // 9812346201 gives phone +919812346201, payload payload-9812346201 and signature
        // signature-9812346201, so every sign-up differs.
        TrueProfile profile = new TrueProfile();
        profile.firstName = first;
        profile.lastName = last;
        profile.phoneNumber = "+91" + mobile;
        profile.countryCode = "IN";
        profile.payload = "payload-" + mobile;
        profile.signature = "signature-" + mobile;
        // Both static fields are set before the intro activity is built. The flow relies on them
        // to treat the Truecaller button as usable and to hand back this profile.
        TrueButton.usable = true;
        TrueClient.nextProfile = profile;
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        intro.findViewById(R.id.true_caller_button).performClick();
        // AuthenticateActivity is built from the very intent the intro screen started, so whatever
        // extras that click put on it reach the activity as they would in the app.
        AuthenticateActivity authenticate = Robolectric.buildActivity(AuthenticateActivity.class, awaitStarted(AuthenticateActivity.class)).setup().get();
        // Runs the tasks the new activity has queued on the main looper before the continue button
        // is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        authenticate.findViewById(R.id.continue_button).performClick();
        // The wait consumes intents until HomeActivity's start appears. Only after that is the
        // user id read, so it is the id from this sign-up.
        awaitStarted(HomeActivity.class);
        return user().getUserId();
    }

    /** The next start of this activity; starts of others (a previous test's late reply) are passed over. */
    static Intent awaitStarted(Class<?> type) {
        // A one-element array lets the lambda keep the last intent it pulled, because a lambda
        // can't assign a local variable.
        Intent[] next = new Intent[1];
        // Each poll removes the next intent from the queue, so starts of other activities are
        // consumed and dropped. While the queue is empty the condition is false and await keeps
        // polling.
        TestBackend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && type.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /**
     * The same wait, but it accepts the next started activity whatever its class; callers check
     * the class themselves.
     */
    static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens a container screen as ContainerActivity.startActivity does. */
    static ContainerActivity open(ContainerActivity.FragmentTag tag, Bundle argument) {
        // The intent comes from ContainerActivity.getIntent with this tag and argument, so the
        // screen chooses its fragment as it would on a real start. A null argument is passed
        // through unchanged.
        Intent intent = ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), tag, argument);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // Idles the main looper so fragment transactions and queued tasks run before the caller
        // looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search of the manager's fragments, descending into each added fragment's child
     * manager. It returns the first instance of type, or null when none is found; children of
     * fragments not yet added are not searched.
     */
    static <T extends Fragment> T fragment(android.support.v4.app.FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T child = fragment.isAdded() ? fragment(fragment.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /**
     * Collects the root and all descendants that match, in pre-order (a parent before its
     * children). Returns an empty list when nothing matches.
     */
    public static List<View> views(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        if (match.test(root)) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), match));
            }
        }
        return found;
    }

    /** Whether a shown text view under root reads this text. */
    public static boolean shows(View root, String text) {
        // contentEquals compares by characters, so styled text such as a Spanned also matches.
        // isShown requires the view and all its ancestors to be visible.
        return !views(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())).isEmpty();
    }

    /** Clicks the nearest clickable view around the shown text (a list row). */
    static void clickRowShowing(View root, String text) {
        // Takes the first matching text view in tree order; get(0) throws
        // IndexOutOfBoundsException when no shown view has this text.
        View view = views(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())).get(0);
        // Climbs from the text toward the root until some view has a click listener. If none has
        // one, the loop stops at the top of the hierarchy and that view is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets the work started by the click run before the caller checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

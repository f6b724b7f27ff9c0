/*
 * Tests the profile screen, the profile edit form and the interest chips against the shared test
 * backend. Each screen is a ContainerActivity, opened through Screens or started from
 * HomeActivity. A test signs a user up, opens a screen, waits for server data to show, acts on
 * views, and then confirms the change by what the backend stored or by reopening the profile. The
 * edit form talks over Volley, so its test counts queued against finished Volley requests to know
 * when the form has settled.
 */
package com.velvonix.tictokgame.fragments;

import static com.velvonix.tictokgame.fragments.Screens.awaitStarted;
import static com.velvonix.tictokgame.fragments.Screens.open;
import static com.velvonix.tictokgame.fragments.Screens.shows;
import static com.velvonix.tictokgame.fragments.Screens.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.activities.HomeUsers;
import com.velvonix.tictokgame.networkConnectoin.VolleySingleton;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.ui.Container.ContainerActivity.FragmentTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** A profile as the server holds it, and the edit form that saves it over the legacy Volley stack. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    static {
        // Touches the shared backend as the class loads, ahead of the first sign-up.
        TestBackend.get();
    }

    @Test
    public void theOwnProfileShowsWhatTheServerHoldsAndOpensTheEditForm() {
        // signUp returns the new user's id, which the profile bundle needs.
        String userId = signUp("Asha", "Rao", "9812346001");

        ContainerActivity activity = open(FragmentTag.PROFILE, ProfileFragmentNew.getFragmentBundle(userId));
        View root = activity.getWindow().getDecorView();
        // First and last name show joined by a space.
        TestBackend.await(() -> shows(root, "Asha Rao"));

        activity.findViewById(R.id.imgedit).performClick();
        // The edit icon starts a new ContainerActivity instead of swapping fragments inside this
        // one.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FragmentTag.getValue(FragmentTag.UPDATE_PROFILE), edit.getIntExtra("bundle_fragment", 0));
    }

    @Test
    public void anEditedProfileIsSavedAndShownAgain() {
        String userId = signUp("Kiran", "Das", "9812346002");

        // As a user would: the form settles before anything is touched (it loads the profile,
        // occupations and countries once per interest, each load resetting the spinners, and
        // states for each country chosen), and the update button drops taps in the clock's first
        // second. The form is settled when none of its Volley requests is still to be answered.
        AtomicInteger pending = new AtomicInteger();
        // Counts each request queued on the singleton Volley queue against each one finished, so
        // zero means no answer is outstanding.
        VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.decrementAndGet();
        });
        ContainerActivity form = open(FragmentTag.UPDATE_PROFILE, null);
        EditText name = form.findViewById(R.id.edtName);
        Spinner country = form.findViewById(R.id.spin_country);
        // The form is ready when the profile has filled in the name, the country spinner has an
        // adapter, and no request is pending.
        TestBackend.await(() -> "Kiran Das".contentEquals(name.getText()) && country.getAdapter() != null && pending.get() == 0);
        // One second of looper time lets the spinners settle and moves the clock past the window
        // in which the update button ignores taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        name.setText("Kiran Dasgupta");
        ((EditText) form.findViewById(R.id.edtEmail)).setText("kiran@example.com");
        ((EditText) form.findViewById(R.id.edtGender)).setText("Female");
        ((EditText) form.findViewById(R.id.edtDOB)).setText("Jan 05, 1990");
        ((EditText) form.findViewById(R.id.edtAddress)).setText("12 Park Road");
        ((EditText) form.findViewById(R.id.edtCity)).setText("Pune");
        ((EditText) form.findViewById(R.id.edtPinCode)).setText("411001");
        ((Spinner) form.findViewById(R.id.spin_occupation)).setSelection(1);
        // Choosing a country makes the form load that country's states into the state spinner.
        country.setSelection(1);
        // A spinner reports its selection on the next layout pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Spinner state = form.findViewById(R.id.spin_state);
        // Waits until the states have loaded with more than one entry and no request is pending,
        // so index 3 exists.
        TestBackend.await(() -> pending.get() == 0 && state.getAdapter() != null && state.getAdapter().getCount() > 1);
        // The save check below expects this selection to be stored as Maharashtra.
        state.setSelection(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        form.findViewById(R.id.btnupdate).performClick();
        // A completed save writes the state to the UserData preferences, so that value marks the
        // end of the update round trip.
        TestBackend.await(() -> "Maharashtra".equals(form.getSharedPreferences("UserData", 0).getString("userState", null)));

        // A new profile screen loads from the server again, so the new name and city show that the
        // server kept them.
        ContainerActivity profile = open(FragmentTag.PROFILE, ProfileFragmentNew.getFragmentBundle(userId));
        View root = profile.getWindow().getDecorView();
        TestBackend.await(() -> shows(root, "Kiran Dasgupta"));
        assertTrue(shows(root, "Pune"));
    }

    @Test
    public void savedInterestsShowChosenOnTheProfileTabAndAnotherTapAddsToThem() {
        String mobile = "9812346003";
        // The intent from HomeUsers.signIn starts HomeActivity as a signed-in user with this
        // mobile number.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeUsers.signIn("Meera", mobile)).setup().get();
        TestBackend.await(() -> home.findViewById(R.id.main_container).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_profile).performClick();
        // The profile row starts a ContainerActivity; its intent is built twice below so the
        // second build shows a fresh load.
        Intent tab = awaitStarted(ContainerActivity.class);

        View root = Robolectric.buildActivity(ContainerActivity.class, tab).setup().get().getWindow().getDecorView();
        TestBackend.await(() -> shows(root, "Cricket"));
        // Each tap saves one more interest on the server in tap order: Cricket is id 1 and Music
        // is id 3.
        chip(root, "Cricket").performClick();
        TestBackend.await(() -> TestBackend.get().interestsOf(mobile).equals(Arrays.asList(1)));
        chip(root, "Music").performClick();
        TestBackend.await(() -> TestBackend.get().interestsOf(mobile).equals(Arrays.asList(1, 3)));

        View reloaded = Robolectric.buildActivity(ContainerActivity.class, tab).setup().get().getWindow().getDecorView();
        TestBackend.await(() -> shows(reloaded, "Cricket"));
        // Chosen chips have white text, so Cricket and Music must be white and Movies, never
        // tapped, must not be.
        int white = reloaded.getResources().getColor(R.color.white);
        assertEquals(white, chip(reloaded, "Cricket").getCurrentTextColor());
        assertEquals(white, chip(reloaded, "Music").getCurrentTextColor());
        assertNotEquals(white, chip(reloaded, "Movies").getCurrentTextColor());
        // A tap on the reloaded screen adds Travel to the two saved interests rather than
        // replacing them.
        chip(reloaded, "Travel").performClick();
        TestBackend.await(() -> TestBackend.get().interestsOf(mobile).equals(Arrays.asList(1, 3, 4)));
    }

    private static TextView chip(View root, String interest) {
        // Returns the first TextView whose text equals the interest name exactly; an earlier label
        // with the same text would be picked instead.
        return (TextView) Screens.views(root, v -> v instanceof TextView && interest.contentEquals(((TextView) v).getText())).get(0);
    }
}

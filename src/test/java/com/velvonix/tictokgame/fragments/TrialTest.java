/*
 * Signs a user up and reads the free-trial end text that sign-up stored in shared preferences. It
 * then opens the FREE_TRAIL_SCREEN container, checks the screen shows exactly that text, and
 * checks that its play-now button finishes the activity.
 */
package com.velvonix.tictokgame.fragments;

import static com.velvonix.tictokgame.fragments.Screens.open;
import static com.velvonix.tictokgame.fragments.Screens.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.data.Perferences.Key;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.ui.Container.ContainerActivity.FragmentTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The free-trial screen shows the trial end that signing up stored; "play now" closes it. */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {

    static {
        // Runs once when the class loads, ahead of the test, so the backend exists before signUp
        // calls it.
        TestBackend.get();
    }

    @Test
    public void theFreeTrialScreenShowsWhenTheTrialEnds() {
        signUp("Sara", "Ali", "9812346401");
        // The empty default makes the next assertion fail if sign-up stored no end date, rather
        // than letting it pass on missing data.
        String end = AppApplication.getSharedPreferences().getString(Key.FREE_TRAIL_END_DATE, "");
        assertFalse(end.isEmpty());

        ContainerActivity activity = open(FragmentTag.FREE_TRAIL_SCREEN, null);

        // The text is compared whole, so the screen must show the stored value without
        // reformatting it.
        assertEquals(end, ((TextView) activity.findViewById(R.id.tvdatetime)).getText().toString());
        activity.findViewById(R.id.btnPlayNow).performClick();
        assertTrue(activity.isFinishing());
    }
}

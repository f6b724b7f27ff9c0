/*
 * Screen tests for the videos list, the YouTube player screen and SpecialFragment, each opened in
 * ContainerActivity through Screens after a user signs up. The video test follows a row tap to the
 * intent it starts, then opens the player with that intent's own argument bundle. The special
 * deals test gives SpecialFragment a parcelled DealModel list and checks that the deal's title is
 * on screen.
 */
package com.velvonix.tictokgame.fragments;

import static com.velvonix.tictokgame.fragments.Screens.clickRowShowing;
import static com.velvonix.tictokgame.fragments.Screens.open;
import static com.velvonix.tictokgame.fragments.Screens.shows;
import static com.velvonix.tictokgame.fragments.Screens.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.data.model.DealModel;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.ui.Container.ContainerActivity.FragmentTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** How-to videos and their player, and the special deals of the older deal product. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    static {
        // Gets the shared backend once, when the class loads, before any test signs a user up.
        TestBackend.get();
    }

    @Test
    public void aHowToVideoOpensInThePlayerScreen() {
        signUp("Mira", "Joshi", "9812346301");
        ContainerActivity activity = open(FragmentTag.VIDEOS_FRAGMENT, null);
        View root = activity.getWindow().getDecorView();
        // The list is filled from the backend asynchronously, so the test waits for the row before
        // clicking it.
        TestBackend.await(() -> shows(root, "How to play a quiz tournament"));

        clickRowShowing(root, "How to play a quiz tournament");

        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The player comes up in a new ContainerActivity whose bundle_fragment extra holds the
        // YouTube tag's value.
        assertEquals(FragmentTag.getValue(FragmentTag.YOUTUBE_FRAGMENT), player.getIntExtra("bundle_fragment", 0));
        assertEquals("howto00quiz", player.getBundleExtra("bundle_fragment_argument").getString("VIDEO_ID"));
        // Opening the player with the list's own arguments checks that the screen can be built
        // from what the list sends; the test fails only if this throws.
        open(FragmentTag.YOUTUBE_FRAGMENT, player.getBundleExtra("bundle_fragment_argument"));
    }

    @Test
    public void specialDealsShowInAGrid() {
        signUp("Isha", "Roy", "9812346303");
        ArrayList<DealModel> deals = new ArrayList<>();
        // Gson fills only the id and title, which is enough for the grid to show the deal's name.
        deals.add(new Gson().fromJson("{\"DEALSID\":\"7101\",\"DEALSTITLE\":\"Diwali Special\"}", DealModel.class));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(SpecialFragment.BUNDLE_SPECIAL_DEALS, deals);
        bundle.putBoolean(SpecialFragment.BUNDLE_CAN_PLAY_SPECIAL_DEAL, true);

        ContainerActivity activity = open(FragmentTag.SPECIAL_FRAGMENT, bundle);

        assertTrue(shows(activity.getWindow().getDecorView(), "Diwali Special"));
    }
}

package com.velvonix.tictokgame.fragments;

import static com.velvonix.tictokgame.fragments.Screens.clickRowShowing;
import static com.velvonix.tictokgame.fragments.Screens.open;
import static com.velvonix.tictokgame.fragments.Screens.shows;
import static com.velvonix.tictokgame.fragments.Screens.signUp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.ui.Container.ContainerActivity.FragmentTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How-to videos and their player, and the upcoming deals of the older deal product. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    static {
        TestBackend.get();
    }

    @Test
    public void aHowToVideoOpensInThePlayerScreen() {
        signUp("Mira", "Joshi", "9812346301");
        ContainerActivity activity = open(FragmentTag.VIDEOS_FRAGMENT, null);
        View root = activity.getWindow().getDecorView();
        TestBackend.await(() -> shows(root, "How to play a quiz tournament"));

        clickRowShowing(root, "How to play a quiz tournament");

        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FragmentTag.getValue(FragmentTag.YOUTUBE_FRAGMENT), player.getIntExtra("bundle_fragment", 0));
        assertEquals("howto00quiz", player.getBundleExtra("bundle_fragment_argument").getString("VIDEO_ID"));
        open(FragmentTag.YOUTUBE_FRAGMENT, player.getBundleExtra("bundle_fragment_argument"));
    }

    @Test
    public void upcomingDealsListWhatTheServerSchedules() {
        signUp("Dev", "Bose", "9812346302");
        ContainerActivity activity = open(FragmentTag.UPCOMING_FRAGMENT, null);
        View root = activity.getWindow().getDecorView();

        TestBackend.await(() -> shows(root, "Evening Quiz") && shows(root, "Night Quiz"));
    }
}

/*
 * Checks the More tab of HomeActivity. The music toggle must store true in shared preferences, and
 * each row must start the right screen. Container screens are told apart by their
 * "bundle_fragment" int extra and the chat row by its activity class. Each click is followed by a
 * wait that takes the next started intent, so the checks pair up with the clicks in order.
 */
package com.velvonix.tictokgame.fragments;

import static com.velvonix.tictokgame.activities.HomeUsers.awaitStarted;
import static com.velvonix.tictokgame.activities.HomeUsers.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.activities.HomeUsers;
import com.velvonix.tictokgame.activities.ChatActivity;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.utls.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The More tab: sound switches and the rows that open other screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * Takes the next started intent and asserts it is for ContainerActivity. It returns the
     * "bundle_fragment" extra, or 0 when the extra is absent; callers compare this with
     * FragmentTag.getValue of the expected tag.
     */
    private static int startedFragment() {
        Intent started = awaitStarted();
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        return started.getIntExtra("bundle_fragment", 0);
    }

    @Test
    public void theMoreTabSwitchesSoundsAndOpensItsRows() {
        // Signs in before HomeActivity is built, so the tab opens for a known user.
        HomeUsers.signIn("Nila", "9812345720");
        // The screen-type extra "more" selects the More tab; after the looper idles, shown finds
        // its SettingFragment and its view.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra(HomeActivity.Companion.getINTENT_SCREEN_TYPE(), "more")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View settings = shown(home, SettingFragment.class).getView();

        settings.findViewById(R.id.tog_musicon).performClick();
        // The default false means the assertion passes only if the click actually stored true
        // under APP_MUSIC.
        assertTrue(AppApplication.getSharedPreferences().getBoolean(Constants.APP_MUSIC, false));

        // Rows are clicked one at a time, and each start is read before the next click, so an
        // intent can't be matched to the wrong row.
        settings.findViewById(R.id.ll_profile).performClick();
        assertEquals(ContainerActivity.FragmentTag.getValue(ContainerActivity.FragmentTag.PROFILE), startedFragment());
        settings.findViewById(R.id.ll_help).performClick();
        assertEquals(ContainerActivity.FragmentTag.getValue(ContainerActivity.FragmentTag.HELP_FRAGMENT), startedFragment());
        settings.findViewById(R.id.ll_privacy).performClick();
        assertEquals(ContainerActivity.FragmentTag.getValue(ContainerActivity.FragmentTag.WEB_VIEW_FRAGMENT), startedFragment());
        settings.findViewById(R.id.ll_change_language).performClick();
        assertEquals(ContainerActivity.FragmentTag.getValue(ContainerActivity.FragmentTag.LANGUAGE_FRAGMENT), startedFragment());
        settings.findViewById(R.id.ll_chat).performClick();
        // Chat opens its own activity rather than a container screen, so its class name is checked
        // instead of a fragment tag.
        assertEquals(ChatActivity.class.getName(), awaitStarted().getComponent().getClassName());
        TestBackend.get();
    }
}

/*
 * Checks where the app goes from its launcher activity, SplashScreenActivity. After each launch
 * the test idles the main looper and takes the next started intent, then builds the target
 * activity from it to go one step further. A fresh install goes to the language picker in
 * ContainerActivity and then to the intro. A logged-in user goes home if a language is set, and to
 * the picker if not. Two recursive helpers search the view tree for the radio buttons and for the
 * intro's pager.
 */
package com.velvonix.tictokgame.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher routes, the language choice and the intro. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The idle comes first so that starts posted to the main looper have happened. The returned
     * intent is removed from the queue, and the result is null if nothing was started.
     */
    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aNewInstallChoosesALanguageThenSeesTheIntro() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent container = next();
        assertEquals(ContainerActivity.class.getName(), container.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ContainerActivity languages = Robolectric.buildActivity(ContainerActivity.class, container).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RadioButton english = null;
        // The English option is found by its label among every radio button under the group. If no
        // button reads "English", english stays null and the click fails the test.
        for (RadioButton button : findRadioButtons(languages.findViewById(R.id.language_radio_group))) {
            if ("English".contentEquals(button.getText())) english = button;
        }
        english.performClick();
        languages.findViewById(R.id.continue_tab).performClick();

        Intent intro = next();
        assertEquals(AppIntroActivity.class.getName(), intro.getComponent().getClassName());
        // Picking English and continuing stores the code "en" on the user and closes the picker.
        assertEquals("en", AppApplication.getInstance().getUser_2().getLanguageSelected());
        assertTrue(languages.isFinishing());

        AppIntroActivity introActivity = Robolectric.buildActivity(AppIntroActivity.class, intro).setup().get();
        android.support.v4.view.ViewPager pager = findPager(introActivity.getWindow().getDecorView());
        // The intro's pager must hold exactly two pages.
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void aLoggedInUserWithALanguageGoesHome() {
        User user = AppApplication.getInstance().getUser_2();
        user.setLanguageSelected("en");
        // The user id and logged-in flag are set directly, with no login, which is enough for the
        // splash screen to route.
        user.setUserId("start-user");
        user.setUserLoggedIn(true);

        Robolectric.buildActivity(SplashScreenActivity.class).setup();

        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserWithoutALanguageChoosesOneFirst() {
        User user = AppApplication.getInstance().getUser_2();
        // No language is set here, so even a logged-in user is sent to the picker before home.
        user.setUserId("start-user");
        user.setUserLoggedIn(true);

        Robolectric.buildActivity(SplashScreenActivity.class).setup();

        assertEquals(ContainerActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Depth-first, so the buttons come back in layout order; a RadioButton is collected, and only
     * ViewGroups are searched further.
     */
    private static java.util.List<RadioButton> findRadioButtons(android.view.View view) {
        java.util.List<RadioButton> found = new java.util.ArrayList<>();
        if (view instanceof RadioButton) {
            found.add((RadioButton) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(findRadioButtons(group.getChildAt(i)));
        }
        return found;
    }

    /**
     * Returns the first pager met depth-first, or null when the tree has none.
     */
    private static android.support.v4.view.ViewPager findPager(android.view.View view) {
        if (view instanceof android.support.v4.view.ViewPager) return (android.support.v4.view.ViewPager) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.support.v4.view.ViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) return pager;
            }
        }
        return null;
    }
}

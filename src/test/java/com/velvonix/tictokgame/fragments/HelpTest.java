/*
 * Opens the help, web page and rating screens inside ContainerActivity through the Screens
 * helpers, with the shared test backend behind them. loadedUrl searches the whole window for
 * WebViews and returns the URL that the first one's shadow last loaded, or null if there is no
 * WebView. The rating test signs a user up first and then reads the newest rating the server
 * received.
 */
package com.velvonix.tictokgame.fragments;

import static com.velvonix.tictokgame.fragments.Screens.fragment;
import static com.velvonix.tictokgame.fragments.Screens.open;
import static com.velvonix.tictokgame.fragments.Screens.signUp;
import static com.velvonix.tictokgame.fragments.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.ui.Container.ContainerActivity.FragmentTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

/** Help (how-to videos and FAQs in the app's web page), a web page by its URL, and rating the app. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Kept so the rating test can read what the server received.
     */
    private final BackendServer server = TestBackend.get();

    private static String loadedUrl(ContainerActivity activity) {
        List<View> webViews = views(activity.getWindow().getDecorView(), v -> v instanceof WebView);
        return webViews.isEmpty() ? null : shadowOf((WebView) webViews.get(0)).getLastLoadedUrl();
    }

    @Test
    public void howToVideosOpenInTheAppsWebPageInTheUsersLanguage() {
        // Set before the screen opens, since the expected URL ends in lang=en.
        Screens.user().setLanguageSelected("en");
        ContainerActivity activity = open(FragmentTag.HELP_FRAGMENT, null);

        activity.findViewById(com.velvonix.tictokgame.R.id.howToButton).performClick();
        // Fragment transactions are committed on the main looper, so it is run before the fragment
        // manager is queried.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(fragment(activity.getSupportFragmentManager(), WebViewFragment.class));
        assertEquals("https://www.example.com/help/how-to-videos?lang=en", loadedUrl(activity));
    }

    @Test
    public void theWebPageTagShowsItsUrl() {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_url", "https://www.example.com/privacy-policy");
        ContainerActivity activity = open(FragmentTag.WEB_VIEW_FRAGMENT, bundle);

        assertEquals("https://www.example.com/privacy-policy", loadedUrl(activity));
    }

    @Test
    public void aLowRatingIsSentWithItsCommentAndBackIsBlockedUntilThen() {
        signUp("Ravi", "Nair", "9812346101");
        ContainerActivity activity = open(FragmentTag.RATING_FRAGMENT, null);
        View root = activity.getWindow().getDecorView();

        // Back is ignored before a rating is sent, so the activity stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        ((RatingBar) views(root, v -> v instanceof RatingBar).get(0)).setRating(3);
        ((EditText) views(root, v -> v instanceof EditText).get(0)).setText("More quizzes please");
        // Lets the rating and text listeners run before the first Button on the screen is clicked
        // as the submit button.
        shadowOf(Looper.getMainLooper()).idle();
        views(root, v -> v instanceof Button).get(0).performClick();

        // Submitting closes the screen at once and the request reaches the server afterwards, so
        // the test then waits for it.
        assertTrue(activity.isFinishing());
        TestBackend.await(() -> !server.ratingsSent().isEmpty());
        // The newest entry is taken because the shared server's list can still hold ratings from
        // earlier tests.
        String sent = server.ratingsSent().get(server.ratingsSent().size() - 1);
        assertTrue(sent, sent.contains("\"RATING_GIVEN\":3") && sent.contains("More quizzes please"));
    }
}

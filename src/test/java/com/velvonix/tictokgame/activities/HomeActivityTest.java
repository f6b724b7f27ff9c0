/*
 * Robolectric tests of HomeActivity against TestBackend's server, with a user signed in through
 * HomeUsers before each test. The home helper builds the activity and waits until its content is
 * visible and the ViewPager has an adapter, which is when the server's config has arrived.
 * Activities that a tap or a link starts are read one at a time with awaitStarted, and some tests
 * build the started ContainerActivity to follow the flow further. The server is shared by every
 * test in the JVM, so each test that changes it (setDown, announce, release) resets it in a
 * finally block.
 */
package com.velvonix.tictokgame.activities;

import static com.velvonix.tictokgame.activities.HomeUsers.awaitStarted;
import static com.velvonix.tictokgame.activities.HomeUsers.shown;
import static com.velvonix.tictokgame.fragments.Screens.shows;
import static com.velvonix.tictokgame.fragments.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydeno.baazi.UnityPlayerActivity;
import com.google.gson.Gson;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.data.remote.AppConfig;
import com.velvonix.tictokgame.fragments.DealClaimFragment;
import com.velvonix.tictokgame.fragments.LanguageFragment;
import com.velvonix.tictokgame.fragments.ProfileFragmentNew;
import com.velvonix.tictokgame.fragments.SettingFragment;
import com.velvonix.tictokgame.fragments.WebViewFragment;
import com.velvonix.tictokgame.fragments.homeFragments.CydenoBaaziFragment;
import com.velvonix.tictokgame.fragments.homeFragments.TournamentFragment;
import com.velvonix.tictokgame.fragments.share.ShareFragmentNew;
import com.velvonix.tictokgame.model.winzobaazi.UserCydenoBaazi;
import com.velvonix.tictokgame.referral.ReferralFragment;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.ui.wallet.WalletFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The home screen against the backend stand-in: its config, tabs, bottom bar, language, back and deep links. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The same server instance for all tests; settings left on it would carry into later tests.
     */
    private final BackendServer server = TestBackend.get();

    @Before
    public void setUp() {
        // Runs before each test, so every home screen belongs to this user unless a test signs in
        // someone else.
        HomeUsers.signIn("Asha", "9812345700");
    }

    private static HomeActivity home(Intent intent) {
        // setup() takes the activity through create, start and resume before the wait begins.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Both conditions are needed: the container turns visible and the pager gets its adapter
        // once the config has loaded; the wait fails after 30 seconds.
        TestBackend.await(() -> home.findViewById(R.id.main_container).getVisibility() == View.VISIBLE
                && ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter() != null);
        return home;
    }

    private static HomeActivity home() {
        return home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    private static HomeActivity homeLink(String link) {
        // The link travels as the intent's data URI, as a tapped link would deliver it.
        return home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).setData(Uri.parse(link)));
    }

    private static String tabText(TabLayout tabs, int index) {
        // Each tab has a custom view, so its label is read from that view's text1 instead of from
        // the tab.
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(android.R.id.text1)).getText().toString();
    }

    private static int startedFragment(Intent started) {
        // Fails unless the intent targets ContainerActivity, then returns the bundle_fragment
        // extra, or 0 when it is absent.
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        return started.getIntExtra("bundle_fragment", 0);
    }

    @Test
    public void theHomeScreenShowsTheTabsWalletAndBadgeOfTheServersConfig() {
        HomeActivity home = home();

        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(home.getString(R.string.tournaments), tabText(tabs, 0));
        assertEquals(home.getString(R.string.winzobaazi), tabText(tabs, 1));
        assertEquals(home.getString(R.string.daily_quizes), tabText(tabs, 2));
        assertEquals(home.getString(R.string.sport_league), tabText(tabs, 3));
        // The first tab's label is white, as the selected tab.
        assertEquals(Color.WHITE, ((TextView) tabs.getTabAt(0).getCustomView().findViewById(android.R.id.text1)).getCurrentTextColor());
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        // A balance of 0.0 is formatted through the currency string resource.
        assertEquals(home.getString(R.string.currency_value_string, "0.0"), ((TextView) home.findViewById(R.id.walletAmount)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.notificationCount).getVisibility());
        // After the home load a refer code is stored in shared prefs.
        assertFalse(AppApplication.getInstance().getSharedPref().getReferCode().isEmpty());

        View root = home.getWindow().getDecorView();
        // The decor view is measured and laid out at a fixed 1080 by 1920 so window positions are
        // defined; the home button must start below y 1600 and end by 1920, e.g. a 150 px button
        // at y 1700 ends at 1850 and passes.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        int[] bottomBar = new int[2];
        home.findViewById(R.id.home).getLocationInWindow(bottomBar);
        assertTrue("bottom bar at y " + bottomBar[1], bottomBar[1] > 1600 && bottomBar[1] + home.findViewById(R.id.home).getHeight() <= 1920);
    }

    @Test
    public void aServerErrorShowsTheErrorViewAndRetryLoadsTheHomeScreen() {
        // The finally block turns the server back on even if the wait times out, so later tests
        // get a working server.
        server.setDown(true);
        HomeActivity home;
        try {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            TestBackend.await(() -> home.findViewById(R.id.server_error_view).getVisibility() == View.VISIBLE);
        } finally {
            server.setDown(false);
        }
        // Retry sits inside the error view; after it the full home content must load with its four
        // tabs.
        home.findViewById(R.id.server_error_view).findViewById(R.id.retry).performClick();
        TestBackend.await(() -> home.findViewById(R.id.main_container).getVisibility() == View.VISIBLE);
        assertEquals(4, ((TabLayout) home.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void theTournamentTabOpensPrizesAndPlayersRulesAndPastWinners() {
        // Another player's play: one of Asha's would have the home screen ask her for a rating.
        HomeUsers.signIn("Ravi", "9812345702");
        // The deal is made while the second user is signed in, so the player recorded is that
        // user.
        server.games.deal("home-t1", 1, 0).playedBy(AppApplication.getInstance().getUser_2().getUserId(), 2, 9000, 0);
        // Signs back in so the home screen runs as the first user, who has not played.
        HomeUsers.signIn("Asha", "9812345700");
        HomeActivity home = home();
        // Waits until the tournament fragment is shown and its view contains the tournament's
        // title.
        TestBackend.await(() -> shown(home, TournamentFragment.class) != null
                && shows(shown(home, TournamentFragment.class).getView(), "Tournament home-t1"));
        View tournaments = shown(home, TournamentFragment.class).getView();
        // Finds the title's TextView, then the next line climbs parents until a view holds
        // prize_list_btn, which is that tournament's row.
        View row = views(tournaments, v -> v.getId() == R.id.gameTitle && "Tournament home-t1".contentEquals(((TextView) v).getText())).get(0);
        while (row.findViewById(R.id.prize_list_btn) == null) row = (View) row.getParent();

        row.findViewById(R.id.prize_list_btn).performClick();
        Intent started = awaitStarted();
        assertEquals(ContainerActivity.FragmentTag.getValue(ContainerActivity.FragmentTag.TOURNAMENT_PRIZE_WINNERS), startedFragment(started));
        // Builds the started screen so the prize list it loads can be checked.
        ContainerActivity prizes = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        View root = prizes.getWindow().getDecorView();
        TestBackend.await(() -> shows(root, "₹50") && shows(root, "₹30") && shows(root, "₹20"));
        // One player, the one who played above.
        assertEquals("1", ((TextView) prizes.findViewById(R.id.total_players_count)).getText().toString());
        ((ViewPager) prizes.findViewById(R.id.tab_viewPager)).setCurrentItem(1);
        // The second tab lists players, so it must show the player's name.
        TestBackend.await(() -> shows(root, "Ravi"));

        tournaments.findViewById(R.id.menuHelp).performClick();
        Intent rules = awaitStarted();
        assertEquals(ContainerActivity.FragmentTag.getValue(ContainerActivity.FragmentTag.WEB_VIEW_FRAGMENT), startedFragment(rules));
        // The rules open in a web view whose URL starts with the help URL from AppConfig.
        assertTrue(rules.getBundleExtra("bundle_fragment_argument").getString(WebViewFragment.BUNDLE_URL).startsWith(AppConfig.getHelpHomeUrl()));
        tournaments.findViewById(R.id.menuPastWinner).performClick();
        assertEquals(ContainerActivity.FragmentTag.getValue(ContainerActivity.FragmentTag.PAST_DEAL_WINNER), startedFragment(awaitStarted()));
    }

    @Test
    public void aPlayerIsAskedForARatingUntilTheyRate() {
        HomeUsers.signIn("Kiran", "9812345701");
        String kiran = AppApplication.getInstance().getUser_2().getUserId();
        // This user has played, which is what makes the home screen ask for a rating.
        server.games.deal("home-r1", 1, 0).playedBy(kiran, 2, 9000, 0);

        home();
        Intent asked = awaitStarted();
        assertEquals(ContainerActivity.FragmentTag.getValue(ContainerActivity.FragmentTag.RATING_FRAGMENT), startedFragment(asked));
        View rating = Robolectric.buildActivity(ContainerActivity.class, asked).setup().get().getWindow().getDecorView();
        // A high rating is sent at once and opens the store page.
        ((RatingBar) views(rating, v -> v instanceof RatingBar).get(0)).setRating(5);
        // The store page is opened with a market scheme URI.
        assertEquals("market", awaitStarted().getScheme());
        // Waits until the server holds a rating whose JSON has this user's USERID.
        TestBackend.await(() -> server.ratingsSent().stream().anyMatch(sent -> sent.contains("\"USERID\":\"" + kiran + "\"")));

        home();
        // A second home start launches nothing, so no rating screen is asked for after rating.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anAnnouncementShowsAndItsButtonOpensItsLink() {
        // Reset to nulls in finally so later home screens show no announcement.
        server.announce(server.getUrl() + "media/600x300.png", "Play now", "https://cydeno.games/winzobaazi");
        try {
            home();
        } finally {
            server.announce(null, null, null);
        }
        Dialog announcement = ShadowDialog.getLatestDialog();
        assertTrue(announcement.isShowing());
        // Only the primary button is offered.
        assertEquals(View.GONE, announcement.findViewById(R.id.secondary_button).getVisibility());
        Button button = announcement.findViewById(R.id.primary_button);
        assertEquals("Play now", button.getText().toString());

        button.performClick();
        Intent link = awaitStarted();
        // The button opens its link through HomeActivity with the link as data, and closes the
        // dialog.
        assertEquals(HomeActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://cydeno.games/winzobaazi", link.getDataString());
        assertFalse(announcement.isShowing());
    }

    @Test
    public void theBaaziTabShowsTheGamesGridAndTheLockDialog() {
        HomeActivity home = home();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView[] grid = new RecyclerView[1];
        // The array lets the lambda keep the grid it found; the wait ends once the adapter has at
        // least one item.
        TestBackend.await(() -> shown(home, CydenoBaaziFragment.class) != null
                && (grid[0] = shown(home, CydenoBaaziFragment.class).getView().findViewById(R.id.recyclerView)).getAdapter() != null
                && grid[0].getAdapter().getItemCount() > 0);
        assertEquals(4, grid[0].getAdapter().getItemCount());
        // Measuring and laying out the grid makes it create its rows, so getChildAt(0) below has a
        // view to click.
        grid[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid[0].layout(0, 0, 1080, 1920);

        grid[0].getChildAt(0).performClick();

        // Tapping the first game opens the lock dialog, read as the newest dialog.
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals(home.getString(R.string.winzobaazi_lock_title), title.getText().toString());
    }

    @Test
    public void theBottomBarOpensItsScreensAndTheNotifications() {
        HomeActivity home = home();

        home.findViewById(R.id.profile).performClick();
        // Each bottom-bar tap swaps a fragment in; idling runs the transaction before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(home, SettingFragment.class));
        // While another screen is shown, the home container is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.homeContainer).getVisibility());
        home.findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(home, ShareFragmentNew.class));
        home.findViewById(R.id.redeemIconContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(home, ReferralFragment.class));
        home.findViewById(R.id.wallet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(home, WalletFragment.class));
        // Home brings back the home container and hides the fragment container.
        home.findViewById(R.id.home).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeContainer).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.container).getVisibility());

        home.findViewById(R.id.notificationItem).performClick();
        assertEquals(ContainerActivity.FragmentTag.getValue(ContainerActivity.FragmentTag.NOTIFICATION), startedFragment(awaitStarted()));
    }

    @Test
    public void savingAnotherLanguageAppliesItAndRestartsTheHomeScreen() {
        HomeActivity home = home();
        home.findViewById(R.id.languageBtn).performClick();
        // The language chooser is a view in the layout, not a Dialog.
        assertEquals(View.VISIBLE, home.findViewById(R.id.language_dialog).getVisibility());

        // withText returns null when no radio button has the label, which makes this line throw.
        withText(home.findViewById(R.id.language_radio_group), home.getString(R.string.hindi)).performClick();
        home.findViewById(R.id.save).performClick();

        // Saving stores the code hi, starts a new HomeActivity and finishes this one.
        assertEquals("hi", AppApplication.getInstance().getUser_2().getLanguageSelected());
        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    private static View withText(View view, String text) {
        // Depth-first; returns the first radio button whose text matches, or null.
        if (view instanceof RadioButton && text.contentEquals(((RadioButton) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        HomeActivity home = home();
        // The first back press only shows the exit toast.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.backpress_to_exit), ShadowToast.getTextOfLatestToast());
        // Three seconds pass, past the two-second window, so the next press counts as a first
        // press again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // A second press within the window finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void deepLinksOpenTheirTabOrScreen() {
        // Each link picks a pager index: Baazi 1, sport 3, contest 2, fantasy 3, deal 0.
        assertEquals(1, ((ViewPager) homeLink("https://cydeno.games/winzobaazi").findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(3, ((ViewPager) homeLink("https://cydeno.games/sport").findViewById(R.id.viewPager)).getCurrentItem());
        // A contest link also starts the contest details screen on top of selecting its tab.
        HomeActivity contest = homeLink("https://cydeno.games/contest?contest_id=7&contest_type=1");
        assertEquals(2, ((ViewPager) contest.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(ContainerActivity.FragmentTag.getValue(ContainerActivity.FragmentTag.CONTEST_DETAILS_FRAGMENT), startedFragment(awaitStarted()));
        // Redeem opens ReferralFragment and referral opens ShareFragmentNew; add cash and
        // subscription both open the wallet.
        assertNotNull(shown(homeLink("https://cydeno.games/redeem"), ReferralFragment.class));
        assertNotNull(shown(homeLink("https://cydeno.games/referral"), ShareFragmentNew.class));
        assertNotNull(shown(homeLink("https://cydeno.games/addcash"), WalletFragment.class));
        assertNotNull(shown(homeLink("https://cydeno.games/subscription"), WalletFragment.class));
        HomeActivity fantasy = homeLink("https://cydeno.games/fantasy?contest_id=8&contest_type=2");
        assertEquals(3, ((ViewPager) fantasy.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(ContainerActivity.FragmentTag.getValue(ContainerActivity.FragmentTag.CONTEST_DETAILS_FRAGMENT), startedFragment(awaitStarted()));
        assertEquals(0, ((ViewPager) homeLink("https://cydeno.games/deal").findViewById(R.id.viewPager)).getCurrentItem());
        // A deal link with an id starts GameActivity and passes the id as the string 42 under
        // DEAL_ID.
        homeLink("https://cydeno.games/deal?deal_id=42");
        Intent game = awaitStarted();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("42", game.getStringExtra(HomeActivity.DEAL_ID));
    }

    @Test
    public void spinnerUpdateAndBaaziTaskLinksOpenWhatTheirCodeOpens() {
        // Changes the server's release setting for the spinner and update links; the finally block
        // clears it with null.
        server.release(132);
        try {
            HomeActivity spinner = homeLink("https://cydeno.games/spinner");
            // The stand-in's spinner is not active, so the link leaves the home screen as it is.
            assertEquals(View.GONE, spinner.findViewById(R.id.spinnerContainer).getVisibility());
            assertEquals(0, ((ViewPager) spinner.findViewById(R.id.viewPager)).getCurrentItem());
            // Passes when no dialog was ever shown or the newest one is closed.
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

            homeLink("https://cydeno.games/appupdate");
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // lateText dismisses the update dialog when it is shown.
            ShadowDialog.getLatestDialog().findViewById(R.id.lateText).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.release(null);
        }

        homeLink("https://cydeno.games/winzobaazitask");
        Intent unity = awaitStarted();
        assertEquals(UnityPlayerActivity.class.getName(), unity.getComponent().getClassName());
        // The user info extra is JSON that Gson reads into UserCydenoBaazi, whose daily-task flag
        // must be set.
        assertTrue(new Gson().fromJson(unity.getStringExtra("bundle_user_info"), UserCydenoBaazi.class).isOpenDailyTask());
    }

    @Test
    public void aForcedUpdateShowsItsDialogAtTheHomeStartWithNoWayToCloseIt() {
        // The extra true argument is what makes the update below forced.
        server.release(133, true);
        try {
            home();
        } finally {
            server.release(null);
        }
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The forced dialog cannot be cancelled and offers no later option, only its button.
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.findViewById(R.id.lateText).getVisibility());
        assertEquals(View.VISIBLE, update.findViewById(R.id.button).getVisibility());
    }

    private static Fragment containerLink(String link) {
        // An ACTION_VIEW intent with the link, as another app would send it to ContainerActivity.
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling commits the fragment first; the result is the fragment now in the container's
        // view id.
        return container.getSupportFragmentManager().findFragmentById(container.getFragmentContainerId());
    }

    @Test
    public void containerDeepLinksOpenClaimProfileAndLanguage() {
        // Each container link shows its own fragment: claim, profile or language.
        assertTrue(containerLink("https://cydeno.games/deal?claim_deal_id=9") instanceof DealClaimFragment);
        assertTrue(containerLink("https://cydeno.games/user/1001/profile") instanceof ProfileFragmentNew);
        assertTrue(containerLink("https://cydeno.games/language") instanceof LanguageFragment);
    }
}

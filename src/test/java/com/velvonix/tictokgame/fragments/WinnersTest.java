/*
 * Tests the winners screens against the backend server. Each test signs users up, closes a
 * tournament on the server with scores for them, and opens a container screen by tag or through a
 * link intent. It then waits until the server's data appears. closedTournament gives later users
 * higher scores, so with two users the second one ranks first.
 */
package com.velvonix.tictokgame.fragments;

import static com.velvonix.tictokgame.fragments.Screens.awaitStarted;
import static com.velvonix.tictokgame.fragments.Screens.clickRowShowing;
import static com.velvonix.tictokgame.fragments.Screens.fragment;
import static com.velvonix.tictokgame.fragments.Screens.open;
import static com.velvonix.tictokgame.fragments.Screens.shows;
import static com.velvonix.tictokgame.fragments.Screens.signUp;
import static com.velvonix.tictokgame.fragments.Screens.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.data.model.DealModel;
import com.velvonix.tictokgame.data.model.DealModelNew;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.ui.Container.ContainerActivity.FragmentTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;

/** Past tournaments and their winners, a tournament's prizes, the champions leaderboard, a past deal's ranks and the claim of its prize. */
@RunWith(RobolectricTestRunner.class)
public class WinnersTest {

    /**
     * A backend per test instance; closedTournament calls it directly to set up finished
     * tournaments.
     */
    private final BackendServer server = TestBackend.get();

    /**
     * Gives user i the score 5 + i in argument order, so two users get 5 and 6. The LinkedHashMap
     * keeps that order; a repeated id keeps its first position but takes the later score. Returns
     * the deal id the server's closeTournament gives.
     */
    private String closedTournament(String name, String... userIds) {
        Map<String, Integer> scores = new LinkedHashMap<>();
        for (int i = 0; i < userIds.length; i++) {
            scores.put(userIds[i], 5 + i);
        }
        return server.closeTournament(name, 1000, scores);
    }

    @Test
    public void pastWinnersListTheClosedTournamentsAndARowShowsItsRanks() {
        String first = signUp("Tara", "Sen", "9812346201");
        String second = signUp("Vikram", "Iyer", "9812346202");
        closedTournament("Sunday Quiz", first, second);

        // The past-winners list needs no argument bundle.
        ContainerActivity activity = open(FragmentTag.PAST_DEAL_WINNER, null);
        View root = activity.getWindow().getDecorView();
        // A wait rather than an assertion, because the list fills only when the server's reply has
        // been handled.
        TestBackend.await(() -> shows(root, "Sunday Quiz"));

        // The row's "Winners" button.
        views(root, v -> v.getId() == R.id.play_btn && v.isShown()).get(0).performClick();
        // Runs the work of the winners click before polling for the rank rows.
        shadowOf(Looper.getMainLooper()).idle();
        // Rank rows show first names; the better score (Vikram's) takes the first prize.
        TestBackend.await(() -> shows(root, "Vikram") && shows(root, "Tara"));
        // Two ranked players, so the first two prizes are shown.
        assertTrue(shows(root, "₹500") && shows(root, "₹300"));
    }

    @Test
    public void aTournamentsPrizesFollowItsPool() {
        String player = signUp("Leela", "Menon", "9812346203");
        String dealId = closedTournament("Monday Quiz", player);

        // Gson builds the deal from JSON with only DEALSID and DEAL_TYPENAME set; every other
        // field stays unset.
        DealModelNew deal = new Gson().fromJson("{\"DEALSID\":\"" + dealId + "\",\"DEAL_TYPENAME\":\"Monday Quiz\"}", DealModelNew.class);
        ContainerActivity activity = open(FragmentTag.TOURNAMENT_PRIZE_WINNERS, TournamentsPrizeWinnersFragment.Companion.getBundleTournamentPrizeWinner(deal, 0));
        View root = activity.getWindow().getDecorView();

        // Only one player scored, yet three prize amounts are expected.
        TestBackend.await(() -> shows(root, "₹500") && shows(root, "₹300") && shows(root, "₹200"));
    }

    @Test
    public void theChampionsLeaderboardShowsTheBiggestWinner() {
        String winner = signUp("Neha", "Kapoor", "9812346204");
        // The same user wins two tournaments, so that user leads the champions board.
        closedTournament("Big Quiz", winner);
        closedTournament("Bigger Quiz", winner);

        ContainerActivity activity = open(FragmentTag.CHAMPIONS, null);
        View root = activity.getWindow().getDecorView();

        // The leaderboard is checked for the full name, where rank rows show first names.
        TestBackend.await(() -> shows(root, "Neha Kapoor"));
    }

    @Test
    public void theChampionsLinkOpensWinnersAndLeaderboardTabs() {
        String player = signUp("Rohan", "Gill", "9812346206");
        closedTournament("Friday Quiz", player);

        // The intent carries only a URI and no fragment tag, so the screen the activity shows is
        // chosen from the link.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).setData(Uri.parse("https://www.example.com/champions"));
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, link).setup().get();
        View root = activity.getWindow().getDecorView();

        TestBackend.await(() -> shows(root, "Friday Quiz"));
        // The search also descends into child fragment managers, so a leaderboard nested inside a
        // tab container is found.
        assertNotNull(fragment(activity.getSupportFragmentManager(), LeaderBordFragment.class));
    }

    @Test
    public void anOldDealsRanksShowItsPlayersAndARowOpensAProfile() {
        String first = signUp("Kabir", "Das", "9812346207");
        String second = signUp("Meera", "Joshi", "9812346208");
        // The deal model is built with only DEALSID set, from the id closedTournament returned.
        DealModel deal = new Gson().fromJson("{\"DEALSID\":\"" + closedTournament("Old Deal", first, second) + "\"}", DealModel.class);

        ContainerActivity activity = open(FragmentTag.DEAL_RANK_FRAGMENT, DealRankFragment.getBundle(deal));
        View root = activity.getWindow().getDecorView();
        // Meera's better score takes the first prize.
        TestBackend.await(() -> shows(root, "Meera") && shows(root, "Kabir"));
        assertTrue(shows(root, "₹500") && shows(root, "₹300"));

        // The click lands on the nearest ancestor of the name that has a click listener, which is
        // the row.
        clickRowShowing(root, "Meera");
        // awaitStarted(ContainerActivity.class) passes over starts of other activities before
        // reading the profile tag.
        assertEquals(FragmentTag.getValue(FragmentTag.PROFILE), awaitStarted(ContainerActivity.class).getIntExtra("bundle_fragment", 0));
    }

    @Test
    public void aClaimLinkShowsThePrizeWonAndItsClaim() {
        String winner = signUp("Isha", "Rao", "9812346209");
        String dealId = closedTournament("Claim Quiz", winner);

        // The claim link names the deal through its claim_deal_id query parameter.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).setData(Uri.parse("https://www.example.com/deal?claim_deal_id=" + dealId));
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, link).setup().get();
        View root = activity.getWindow().getDecorView();

        // A single player takes the first prize, so the message names ₹500.
        TestBackend.await(() -> shows(root, "You won ₹500 in Claim Quiz"));
        assertTrue(activity.findViewById(R.id.claim_button).isShown());
    }

    @Test
    public void aClaimLinkForATournamentNotPlayedShowsNoPrize() {
        // Only the first user scores in the tournament. The later sign-up makes a user with no
        // score the current one when the link opens.
        String dealId = closedTournament("Other Quiz", signUp("Dev", "Shah", "9812346210"));
        signUp("Nisha", "Roy", "9812346211");

        Intent link = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).setData(Uri.parse("https://www.example.com/deal?claim_deal_id=" + dealId));
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, link).setup().get();

        // The server answers no won deal, so the claim screen's content keeps its empty defaults.
        TestBackend.await(() -> activity.findViewById(R.id.content_layout).isShown());
        // With no error view shown and an empty title, the screen has loaded and simply has no
        // prize to fill in.
        assertFalse(activity.findViewById(R.id.network_error).isShown());
        assertEquals("", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}

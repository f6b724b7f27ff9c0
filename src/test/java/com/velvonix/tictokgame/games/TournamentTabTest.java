/*
 * Drives the home screen's tournament tab through real rows: a deal's row is found by scrolling
 * the list, then its rank text and the web-game flow are checked. For a web game the first tap on
 * play only downloads and unzips the game, and the second starts GameActivityNew, which then
 * starts WebGameActivity. The game's end is triggered through the web view's JavaScript interface,
 * and its result is handed back to GameActivityNew with receiveResult, after which the result
 * screen is started. Downloaded pages are looked for where GameDownloadHelper places them for the
 * deal model.
 */
package com.velvonix.tictokgame.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.StartApp;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.activities.GameResultActivity;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.activities.WebGameActivity;
import com.velvonix.tictokgame.ui.tournaments.GameActivityNew;
import com.velvonix.tictokgame.util.downloader.GameDownloadHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.BackendServer;
import backend.GamesApi;

/** Tournaments from the home screen's tournament tab: a row's rank, and web games downloaded, then played. */
@RunWith(RobolectricTestRunner.class)
public class TournamentTabTest {

    private final BackendServer server = TestBackend.get();

    @Test
    public void aTournamentNotYetPlayedShowsTheRankOfNoPlay() {
        Play.loggedIn("9811100021");
        GamesApi.Deal deal = server.games.deal("tab1", 1, 0).question(3, "The sun is a star", 0, 20, "Yes", "Yes", "No");
        HomeActivity home = Play.home(null);

        TextView rank = Play.row(home, deal).findViewById(R.id.player_rank);
        // A deal nobody has played shows rank 0, written as the localized rank label, " : " and
        // the number.
        assertEquals(home.getString(R.string.rank) + " : 0", rank.getText().toString());
    }

    @Test
    public void aWebGameIsDownloadedByTheFirstTapPlayedByTheNextAndRankedByItsScore() {
        Play.loggedIn("9811100022");
        // The download that the first tap below starts is expected to go through this bound
        // service.
        StartApp.bindDownloadService();
        // The play recorded on the deal beforehand gives the new score someone to rank against;
        // the result screen below expects this player second.
        GamesApi.Deal deal = server.games.deal("tab2", 5, 2).question(10, "Alien", 0, 30, null).playedBy("1", 0, 0, 20);
        View row = Play.row(Play.home(null), deal);

        row.findViewById(R.id.play_btn).performClick();
        // The page is looked for under the deal's unzip folder, in a subfolder named by the
        // lowercase title, "alien/index.html" here.
        File page = new File(GameDownloadHelper.Companion.getUnZipDownloadedLocation(Play.model(deal)), "alien/index.html");
        TestBackend.await(page::exists);
        // An empty started-activity queue shows that the first tap only downloaded the game.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        row.findViewById(R.id.play_btn).performClick();
        GameActivityNew activity = Play.show(GameActivityNew.class, Play.started());

        // GameActivityNew starts the web game on its own, so the next started intent after it is
        // the one for WebGameActivity.
        Intent web = Play.started();
        assertEquals(WebGameActivity.class.getName(), web.getComponent().getClassName());
        WebGameActivity game = Play.show(WebGameActivity.class, web);
        WebView view = game.findViewById(R.id.web_view);
        ((WebGameActivity.WebInterface) shadowOf(view).getJavascriptInterface("Android")).gameEnd(17);
        // Hands WebGameActivity's result code and intent back to GameActivityNew as the system
        // would, which leads it to start the result screen read below.
        shadowOf(activity).receiveResult(web, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());

        GameResultActivity result = Play.show(GameResultActivity.class, Play.started());
        assertEquals("2", ((TextView) result.findViewById(R.id.userRankLayout).findViewById(R.id.rank)).getText().toString());
        // The score of 17 passed to gameEnd is what appears in the row's time field, next to rank
        // 2.
        assertEquals("17", ((TextView) result.findViewById(R.id.userRankLayout).findViewById(com.razorpay.R.id.time)).getText().toString());
    }

    @Test
    public void eachWebGameLoadsThePageItDownloaded() {
        Play.loggedIn("9811100023");
        StartApp.bindDownloadService();
        String[] titles = {"Rocket", "Maze"};
        GamesApi.Deal[] deals = new GamesApi.Deal[titles.length];
        for (int i = 0; i < titles.length; i++) {
            deals[i] = server.games.deal("tab" + (3 + i), 6 + i, 2).question(10, titles[i], 0, 30, null);
        }
        HomeActivity home = Play.home(null);

        for (int i = 0; i < titles.length; i++) {
            View row = Play.row(home, deals[i]);
            row.findViewById(R.id.play_btn).performClick();
            // Each page path uses that deal's own unzip folder and its lowercase title, for
            // example "rocket/index.html" for the first.
            File page = new File(GameDownloadHelper.Companion.getUnZipDownloadedLocation(Play.model(deals[i])), titles[i].toLowerCase() + "/index.html");
            TestBackend.await(page::exists);
            row.findViewById(R.id.play_btn).performClick();
            // GameActivityNew has to be set up first, since it is the one that starts
            // WebGameActivity.
            Play.show(GameActivityNew.class, Play.started());
            WebGameActivity game = Play.show(WebGameActivity.class, Play.started());
            // The loaded URL must be the file URL of this deal's page, built from its absolute
            // path, and not the page of the game played before.
            assertEquals("file://" + page.getAbsolutePath(), shadowOf((WebView) game.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }
}

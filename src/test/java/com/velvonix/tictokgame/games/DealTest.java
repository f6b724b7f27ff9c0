/*
 * Plays deals started from a deal link. The server is loaded with a deal and its questions, the
 * home screen is given the link, and the GameActivity it starts is shown. One test spells a word
 * by dragging tiles into slots and checks the result screen and its rank. The other closes the
 * deal first and checks that the game shows the server error with its progress view hidden.
 */
package com.velvonix.tictokgame.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.activities.GameActivity;
import com.velvonix.tictokgame.activities.GameResultActivity;
import com.velvonix.tictokgame.gameFragment.DragDropFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Playing a deal from GameActivity, the way the "deal" link starts it. */
@RunWith(RobolectricTestRunner.class)
public class DealTest {

    /**
     * A backend per test instance, loaded with each test's deal before the link is opened.
     */
    private final BackendServer server = TestBackend.get();

    @Test
    public void aWordSpelledByDragAndDropIsMarkedRightAndRanked() {
        // Each test logs in with its own mobile number.
        Play.loggedIn("9811100011");
        // Deal d1 gets one question whose answer is CAT, plus a record of an earlier player; the
        // rank check at the end compares against that record.
        server.games.deal("d1", 1, 0).question(4, "Spell the pet", 0, 30, "CAT", "CAT").playedBy("1", 1, 1, 0);
        Play.home("https://cydeno.games/deal?deal_id=d1");
        // The GameActivity is shown from the intent the home screen started for the link.
        GameActivity activity = Play.show(GameActivity.class, Play.started());

        DragDropFragment game = Play.game(activity, DragDropFragment.class);
        ViewGroup slots = game.getView().findViewById(R.id.answer_layout);
        ViewGroup tiles = game.getView().findViewById(R.id.flow2);
        // Drops the i-th letter's tile into slot i: i = 0 moves C into slot 0, then A into slot 1,
        // then T into slot 2, so the input reads CAT.
        for (int i = 0; i < 3; i++) {
            Play.drop(Play.withText(tiles, "CAT".substring(i, i + 1)), slots.getChildAt(i));
        }
        assertEquals("CAT", game.getUserInput());
        game.getView().findViewById(R.id.btnSubmitAnswer).performClick();

        GameResultActivity result = Play.show(GameResultActivity.class, Play.started());
        // The game screen finishes once the result screen starts.
        assertTrue(activity.isFinishing());
        assertEquals(result.getString(R.string.all_correct), ((TextView) result.findViewById(R.id.resultMessage)).getText().toString());
        // One right answer like the earlier player's, in more than their 1 ms.
        assertEquals("2", ((TextView) result.findViewById(R.id.userRankLayout).findViewById(R.id.rank)).getText().toString());
    }

    @Test
    public void aDealClosedBeforeItsAttemptShowsTheServerError() {
        Play.loggedIn("9811100012");
        // The deal is closed before the link opens, so the attempt meets a closed deal on the
        // server.
        server.games.deal("d2", 1, 0).question(3, "The sun is a star", 0, 20, "Yes", "Yes", "No").close();
        Play.home("https://cydeno.games/deal?deal_id=d2");
        GameActivity activity = Play.show(GameActivity.class, Play.started());

        // Whatever fragment fills gameContainer at this point is checked; its error view only
        // appears after the server answers, hence the wait.
        View build = activity.getSupportFragmentManager().findFragmentById(R.id.gameContainer).getView();
        TestBackend.await(() -> build.findViewById(R.id.server_error_view).getVisibility() == View.VISIBLE);
        // The progress view must be gone once the error shows.
        assertEquals(View.GONE, build.findViewById(R.id.progressView).getVisibility());
    }
}

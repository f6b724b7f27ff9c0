/*
 * Plays a one-question tournament to its end, then walks the result screens in order: the final
 * result, the answer review with a report sent to the test server, and the summary, whose
 * play-more button closes the activity. Each button swaps the fragment in the result container
 * later rather than at once, so every check after a click waits for the new fragment type instead
 * of asserting right away.
 */
package com.velvonix.tictokgame.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.activities.GameResultActivity;
import com.velvonix.tictokgame.fragments.FinalResultFragment;
import com.velvonix.tictokgame.fragments.GameSummaryFragment;
import com.velvonix.tictokgame.fragments.ResultFragment;
import com.velvonix.tictokgame.gameFragment.FragmentGameEitherOr;
import com.velvonix.tictokgame.ui.tournaments.GameActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.GamesApi;

/** The result of a played tournament: the final result, the answers to review and report, the summary. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    private final BackendServer server = TestBackend.get();

    /**
     * Gives whichever fragment is in the result activity's container at the moment of the call, or
     * null before one is added.
     */
    private static Fragment shown(GameResultActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void theAnswersAreReviewedAndReportedThenSummed() {
        Play.loggedIn("9811100031");
        GamesApi.Deal deal = server.games.deal("r1", 1, 0).question(3, "Water boils at 50 C", 0, 20, "No", "Yes", "No");
        GameActivityNew game = Play.show(GameActivityNew.class, new Intent(RuntimeEnvironment.getApplication(), GameActivityNew.class)
                .putExtra(GameActivityNew.BUNDLE_DEAL, Play.model(deal)));
        Play.withText(Play.game(game, FragmentGameEitherOr.class), "Yes").performClick();

        // The tap on the only answer ends the game, and GameActivityNew starts GameResultActivity;
        // its intent is taken from the started-activity queue and run here.
        GameResultActivity activity = Play.show(GameResultActivity.class, Play.started());
        assertTrue(shown(activity) instanceof FinalResultFragment);
        activity.findViewById(R.id.view_answers).performClick();
        TestBackend.await(() -> shown(activity) instanceof ResultFragment);
        activity.findViewById(R.id.report).performClick();
        // The server records the report under the deal id joined to a suffix, "r1-1" here, so
        // waiting on that record shows the report request reached the server.
        TestBackend.await(() -> server.games.reported.contains("r1-1"));

        activity.findViewById(R.id.btn_nexta).performClick();
        TestBackend.await(() -> shown(activity) instanceof GameSummaryFragment);
        activity.findViewById(R.id.playmore).performClick();
        // Play more finishes the result activity rather than starting another screen.
        assertTrue(activity.isFinishing());
    }
}

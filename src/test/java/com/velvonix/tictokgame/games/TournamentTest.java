/*
 * Runs tournaments through GameActivityNew launched with a deal model extra, the way the
 * tournament list launches it. In-app games are answered by clicking the option text in the
 * fragment shown in the game container; after the last answer the activity starts
 * GameResultActivity with the server's response and the per-question data as extras. For a game
 * that runs in its own activity, the test builds that activity from the started intent and passes
 * its result back through resultAfter. Leaving mid-game, and deals that the server closes or
 * replaces while the player answers, are checked through the dialogs the activity shows.
 */
package com.velvonix.tictokgame.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cydeno.baazi.UnityPlayerActivity;
import com.cydeno.model.TournamentInfo;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.activities.GameResultActivity;
import com.velvonix.tictokgame.data.model.game.GameSubmitResponse;
import com.velvonix.tictokgame.gameFragment.FragmentGameEitherOr;
import com.velvonix.tictokgame.gameFragment.FragmentGameQuiz;
import com.velvonix.tictokgame.model.GameDataModel;
import com.velvonix.tictokgame.ui.tournaments.GameActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import backend.BackendServer;
import backend.GamesApi;

/** Playing a tournament from GameActivityNew, the way the tournament list starts it (a web game: TournamentTabTest). */
@RunWith(RobolectricTestRunner.class)
public class TournamentTest {

    private final BackendServer server = TestBackend.get();

    /**
     * The deal from the test server is turned into the app's DealModelNew through Gson and put
     * under BUNDLE_DEAL, the extra GameActivityNew reads.
     */
    private static Intent tournament(GamesApi.Deal deal) {
        return new Intent(RuntimeEnvironment.getApplication(), GameActivityNew.class)
                .putExtra(GameActivityNew.BUNDLE_DEAL, Play.model(deal));
    }

    @Test
    public void inAppGamesAreAnsweredByTapsAndTheServerMarksThem() {
        Play.loggedIn("9811100001");
        // The quiz's correct answer is "Paris", as asserted below, so tapping "Rome" is marked
        // wrong while the "Yes" tap is marked right: 2 played, 1 correct.
        GamesApi.Deal deal = server.games.deal("t1", 1, 0)
                .question(3, "The sun is a star", 0, 20, "Yes", "Yes", "No")
                .question(1, "Capital of France", 0, 20, "Paris", "Rome", "Paris", "Oslo", "Lima");
        GameActivityNew activity = Play.show(GameActivityNew.class, tournament(deal));

        Play.withText(Play.game(activity, FragmentGameEitherOr.class), "Yes").performClick();
        // Play.game waits for the quiz fragment to replace the either-or one, so this tap cannot
        // land on the first question.
        Play.withText(Play.game(activity, FragmentGameQuiz.class), "Rome").performClick();

        Intent result = Play.started();
        assertEquals(GameResultActivity.class.getName(), result.getComponent().getClassName());
        GameSubmitResponse response = (GameSubmitResponse) result.getSerializableExtra(GameResultActivity.Companion.getBUNDLE_GAME_SUBMIT_RESPONSE());
        // The response's totals come from the server marking the two submitted answers.
        assertEquals(2, response.getTotalPlayed());
        assertEquals(1, response.getTotalCorrect());
        // The per-question list keeps the order the questions were played in, so index 0 is the
        // either-or question and index 1 the quiz.
        ArrayList<GameDataModel> games = result.getParcelableArrayListExtra(GameResultActivity.Companion.getBUNDLE_GAME_DATA());
        assertTrue(games.get(0).getCorrect());
        assertFalse(games.get(1).getCorrect());
        assertEquals("Paris", games.get(1).getCorrectAnswer());
        // GameActivityNew finishes itself once it has started the result screen.
        assertTrue(activity.isFinishing());
    }

    /** The result screen's answer from the server, once the game the activity started has returned. */
    private static GameSubmitResponse resultAfter(GameActivityNew activity, Activity game, Intent started) {
        // Passes the game activity's result code and intent back to GameActivityNew as the system
        // would; only after that does the result screen's intent appear in the queue.
        shadowOf(activity).receiveResult(started, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
        Intent result = Play.started();
        assertEquals(GameResultActivity.class.getName(), result.getComponent().getClassName());
        return (GameSubmitResponse) result.getSerializableExtra(GameResultActivity.Companion.getBUNDLE_GAME_SUBMIT_RESPONSE());
    }

    @Test
    public void theUnityGamesScoreIsSubmitted() {
        Play.loggedIn("9811100002");
        GamesApi.Deal deal = server.games.deal("t2", 8, 1).question(10, "Cricket", 0, 60, null);
        TournamentInfo info = new TournamentInfo();
        info.setScore(42);
        // The score UnityPlayerActivity hands back is read from this static, so it has to be set
        // before GameActivityNew starts that activity.
        UnityPlayerActivity.nextResult = info;
        GameActivityNew activity = Play.show(GameActivityNew.class, tournament(deal));

        Intent unity = Play.started();
        assertEquals(UnityPlayerActivity.class.getName(), unity.getComponent().getClassName());
        // The UnityPlayerActivity is built from the exact intent GameActivityNew started, so it
        // sees the same extras the real launch would.
        GameSubmitResponse response = resultAfter(activity, Robolectric.buildActivity(UnityPlayerActivity.class, unity).setup().get(), unity);

        assertEquals(42, response.getTotalScore());
        // No other play is recorded on this deal, so the only player ranks first.
        assertEquals("1", response.getmUserRank());
    }

    @Test
    public void leavingARunningGameAsksFirst() {
        Play.loggedIn("9811100004");
        GameActivityNew activity = Play.show(GameActivityNew.class, tournament(server.games.deal("t4", 1, 0)
                .question(3, "The sun is a star", 0, 20, "Yes", "Yes", "No")));
        Play.game(activity, FragmentGameEitherOr.class);

        // Back during a running game opens an exit dialog instead of closing; its btnplay button
        // keeps the game going, which is checked before the second back press.
        activity.onBackPressed();
        android.app.Dialog exit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_game), ((android.widget.TextView) exit.findViewById(com.razorpay.R.id.title)).getText().toString());
        exit.findViewById(R.id.btnplay).performClick();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The second dialog's btnskip button is the one that actually leaves, finishing the
        // activity.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnskip).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A one-question tournament whose deal the server changes (by the given step) while the player answers it. */
    private GameActivityNew answeredAfter(String mobile, String id, java.util.function.Consumer<GamesApi.Deal> change) {
        Play.loggedIn(mobile);
        GamesApi.Deal deal = server.games.deal(id, 1, 0).question(3, "The sun is a star", 0, 20, "Yes", "Yes", "No");
        GameActivityNew activity = Play.show(GameActivityNew.class, tournament(deal));
        FragmentGameEitherOr game = Play.game(activity, FragmentGameEitherOr.class);
        // The change runs after the question is on screen and before the tap, so the answer is
        // submitted against the deal as the server has changed it.
        change.accept(deal);
        Play.withText(game, "Yes").performClick();
        return activity;
    }

    @Test
    public void aTournamentThatClosesDuringTheGameShowsTheExpiredDialog() {
        // Closing the deal while the question is open makes the submitted answer arrive for an
        // expired tournament.
        GameActivityNew activity = answeredAfter("9811100005", "t5", GamesApi.Deal::close);

        android.app.Dialog[] expired = new android.app.Dialog[1];
        // getLatestDialog may give null or another dialog first, so the wait lasts until the
        // latest dialog is the one with a playmore button.
        TestBackend.await(() -> (expired[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) != null
                && expired[0].findViewById(R.id.playmore) != null);
        expired[0].findViewById(R.id.playmore).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answersToAQuestionTheServerWithdrewShowTheInvalidActivityDialog() {
        // Creating "t6" again with no questions replaces the deal being played, so the answer
        // refers to a question the server no longer has.
        GameActivityNew activity = answeredAfter("9811100006", "t6", deal -> server.games.deal("t6", 1, 0));

        android.app.Dialog[] invalid = new android.app.Dialog[1];
        TestBackend.await(() -> (invalid[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) instanceof android.support.v7.app.AlertDialog);
        assertEquals(activity.getString(R.string.invalid_activity),
                ((android.widget.TextView) invalid[0].findViewById(android.R.id.message)).getText().toString());
        ((android.support.v7.app.AlertDialog) invalid[0]).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the dialog's button run, so the activity has been told to
        // finish before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

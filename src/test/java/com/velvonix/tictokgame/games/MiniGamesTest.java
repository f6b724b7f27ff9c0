/*
 * Plays each mini-game in a tournament deal. Each test loads a deal into the backend and starts
 * GameActivityNew with the deal's model as BUNDLE_DEAL. It plays the first round as a player would
 * and leaves the later round to end unanswered. It then reads the GameSubmitResponse that the
 * result screen is started with. Game types with a how-to page call pastTutorial before each round
 * they reach. The field activity is set by play and read by pastTutorial, so play must run first.
 */
package com.velvonix.tictokgame.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.activities.GameResultActivity;
import com.velvonix.tictokgame.data.model.game.GameSubmitResponse;
import com.velvonix.tictokgame.gameFragment.AlphabetOrderFragment;
import com.velvonix.tictokgame.gameFragment.CardGame.CardGameFragment;
import com.velvonix.tictokgame.gameFragment.DragDropFragment;
import com.velvonix.tictokgame.gameFragment.FragmentGameQuizImage;
import com.velvonix.tictokgame.gameFragment.FragmentPuzzle;
import com.velvonix.tictokgame.gameFragment.MemoryManiaFragment;
import com.velvonix.tictokgame.gameFragment.NumberOrderFragment;
import com.velvonix.tictokgame.gameFragment.TutorialGameFragment;
import com.velvonix.tictokgame.puzzle.PuzzleView;
import com.velvonix.tictokgame.ui.tournaments.GameActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.BackendServer;
import backend.GamesApi;
import backend.MediaApi;

/**
 * Each mini-game played in a tournament: one round answered by taps or drags, one the timer ends
 * (one second), both marked by the server. Pictures come from the stand-in server (MediaApi).
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGamesTest {

    /**
     * A backend per test instance; each test loads its deal and pictures into it.
     */
    private final BackendServer server = TestBackend.get();
    /**
     * Set by play; pastTutorial and Play.game look up fragments in it.
     */
    private GameActivityNew activity;

    /**
     * Every test runs as the same logged-in mobile.
     */
    @Before
    public void setUp() {
        Play.loggedIn("9811100021");
    }

    /**
     * Passes the deal as the model Play.model makes of it, under GameActivityNew.BUNDLE_DEAL.
     */
    private void play(GamesApi.Deal deal) {
        activity = Play.show(GameActivityNew.class, new Intent(RuntimeEnvironment.getApplication(), GameActivityNew.class)
                .putExtra(GameActivityNew.BUNDLE_DEAL, Play.model(deal)));
    }

    /** Goes past the how-to-play page that comes before a game type with a tutorial. */
    private void pastTutorial() {
        // Presses the tutorial page's button, which the tests rely on to start the round that
        // follows.
        Play.game(activity, TutorialGameFragment.class).getView().findViewById(R.id.btnSubmitAnswer).performClick();
    }

    /**
     * Takes the next started intent and asserts it opens GameResultActivity. It returns the submit
     * response carried as that intent's serializable extra.
     */
    private static GameSubmitResponse result() {
        Intent result = Play.started();
        assertEquals(GameResultActivity.class.getName(), result.getComponent().getClassName());
        return (GameSubmitResponse) result.getSerializableExtra(GameResultActivity.Companion.getBUNDLE_GAME_SUBMIT_RESPONSE());
    }

    /**
     * Collects the tappable number cells into into, in tree order: shown text views with an id, a
     * click listener and digits-only text. The pattern \d+ accepts "12" but rejects "" and "1a".
     */
    private static List<TextView> shown(View root, List<TextView> into) {
        if (root instanceof TextView && root.isShown() && root.getId() != View.NO_ID
                && ((TextView) root).getText().toString().matches("\\d+") && root.hasOnClickListeners()) {
            into.add((TextView) root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                shown(((android.view.ViewGroup) root).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void numberOrderIsTappedInAscendingOrder() {
        // Only the first round is tapped, and the second is left to end unanswered. That gives two
        // played, one correct, and a correct first answer.
        play(server.games.deal("m1", 1, 0)
                .question(7, "Tap in order", 8, 30, null)
                .question(7, "Tap in order", 8, 1, null));
        pastTutorial();
        NumberOrderFragment game = Play.game(activity, NumberOrderFragment.class);
        List<TextView> cells = shown(game.getView(), new ArrayList<>());
        assertEquals(8, cells.size());
        // Sorting by parsed value rather than by text puts 10 after 9, so the cells are tapped
        // from lowest to highest.
        cells.sort(Comparator.comparingInt(c -> Integer.parseInt(c.getText().toString())));
        for (TextView cell : cells) {
            cell.performClick();
        }
        // The how-to page appears again before the second round.
        pastTutorial();

        GameSubmitResponse response = result();
        assertEquals(2, response.getTotalPlayed());
        assertEquals(1, response.getTotalCorrect());
        assertTrue(response.getAnswers().get(0).isCorrectAnswer());
    }

    @Test
    public void memoryManiaPairsAreFoundByFlippingCards() {
        // Both rounds use the same two pictures.
        play(server.games.deal("m3", 2, 0)
                .question(6, "Find the pairs", 2, 30, null, "http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png")
                .question(6, "Find the pairs", 2, 1, null, "http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png"));
        pastTutorial();
        MemoryManiaFragment game = Play.game(activity, MemoryManiaFragment.class);
        RecyclerView grid = game.getView().findViewById(R.id.rvMemoryMania);
        List<View> cards = new ArrayList<>();
        // Reads cards 0 to 3 through their view holders; findViewHolderForAdapterPosition gives
        // null for a position not laid out, so all four must be on screen.
        for (int i = 0; i < 4; i++) {
            cards.add(grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivMemoryMania));
        }
        // A player who remembers every card: tries each unmatched pair once; a match stays face up.
        for (int i = 0; i < 4 && game.isAdded(); i++) {
            // Card i is disabled once it is matched, which ends its inner loop early. For example,
            // if cards 0 and 2 match, i = 1 then tries only card 3. The isAdded checks stop all
            // tries once the round ends and the fragment goes.
            for (int j = i + 1; j < 4 && cards.get(i).isEnabled() && game.isAdded(); j++) {
                if (cards.get(j).isEnabled()) {
                    cards.get(i).performClick();
                    cards.get(j).performClick();
                    // Advances the looper by 400 ms, so whatever the game schedules after a pair
                    // happens before the next pair is tried.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                }
            }
        }
        pastTutorial();

        // Only the first round is solved, so exactly one answer is correct.
        assertEquals(1, result().getTotalCorrect());
    }

    @Test
    public void anUnfinishedWordAsksToSkipAndSkippingEndsTheGame() {
        play(server.games.deal("m4", 1, 0).question(4, "Spell the pet", 0, 30, "DOG", "DOG"));
        DragDropFragment game = Play.game(activity, DragDropFragment.class);
        // Submitting with no letters placed opens the skip dialog instead of ending the round.
        game.getView().findViewById(R.id.btnSubmitAnswer).performClick();
        Dialog skip = ShadowDialog.getLatestDialog();
        assertNotNull(skip);
        // btnplay closes the dialog and leaves the game in place, which the two assertions below
        // check.
        skip.findViewById(R.id.btnplay).performClick();
        assertFalse(skip.isShowing());
        assertTrue(game.isAdded());

        game.getView().findViewById(R.id.btnSubmitAnswer).performClick();
        // btnskip on the new dialog ends the game with the word unanswered.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnskip).performClick();

        GameSubmitResponse response = result();
        // The deal has one question, so one is played and none is correct.
        assertEquals(1, response.getTotalPlayed());
        assertEquals(0, response.getTotalCorrect());
    }

    /** Whether an image view shows a picture wider than high (null before one loads). */
    private static Boolean wide(android.widget.ImageView view) {
        // getCurrent gives the drawable a container drawable is showing right now. The method
        // returns null when there is no drawable or it isn't a Glide bitmap, so the wait below
        // keeps polling until every picture has loaded.
        android.graphics.drawable.Drawable shown = view.getDrawable() == null ? null : view.getDrawable().getCurrent();
        return shown instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable
                ? ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) shown).getBitmap().getWidth()
                > ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) shown).getBitmap().getHeight() : null;
    }

    @Test
    public void theImageQuizIsAnsweredByTappingThePicture() {
        // Two sizes are square and the other two differ only in which side is longer, so exactly
        // one picture is wider than high; pictures[0] is given as the answer.
        String[] pictures = {MediaApi.picture(server, 64, 32), MediaApi.picture(server, 64, 64),
                MediaApi.picture(server, 32, 64), MediaApi.picture(server, 48, 48)};
        play(server.games.deal("m5", 1, 0)
                .question(2, "Which is wide?", 0, 30, pictures[0], pictures)
                .question(2, "Which is wide?", 0, 1, pictures[0], pictures));
        View game = Play.game(activity, FragmentGameQuizImage.class).getView();
        int[][] tiles = {{R.id.layoutOptionA, R.id.imageOptionAnswerA}, {R.id.layoutOptionB, R.id.imageOptionAnswerB},
                {R.id.layoutOptionC, R.id.imageOptionAnswerC}, {R.id.layoutOptionD, R.id.imageOptionAnswerD}};
        // Waits until all four option images hold a loaded bitmap.
        TestBackend.await(() -> java.util.Arrays.stream(tiles).allMatch(t -> wide(game.findViewById(t[1])) != null));
        for (int[] tile : tiles) {
            // After the wait, wide is non-null for every tile, so unboxing it doesn't throw. The
            // tile whose image is wide is the one clicked.
            if (wide(game.findViewById(tile[1]))) {
                game.findViewById(tile[0]).performClick();
            }
        }

        GameSubmitResponse response = result();
        assertEquals(2, response.getTotalPlayed());
        assertEquals(1, response.getTotalCorrect());
        assertTrue(response.getAnswers().get(0).isCorrectAnswer());
    }

    @Test
    public void thePuzzleIsSolvedBySlidingTiles() {
        String picture = MediaApi.picture(server, 64, 64);
        play(server.games.deal("m6", 1, 0)
                .question(5, "Slide the tiles", 4, 30, null).image(picture)
                .question(5, "Slide the tiles", 4, 1, null).image(picture));
        FragmentPuzzle game = Play.game(activity, FragmentPuzzle.class);
        // The board is found by type anywhere in the game's view tree.
        PuzzleView board = Play.find(game.getView(), v -> v instanceof PuzzleView);
        // Taps are sent only after the picture has loaded onto the board.
        TestBackend.await(() -> board.getBitmap() != null);
        // A 2 x 2 board: tapping the cells round in one direction slides the gap round, which brings
        // the tiles back in order within twelve slides.
        int[][] round = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        // Sixteen taps cover the twelve slides with room to spare. The loop stops early once the
        // fragment is removed after the puzzle is solved.
        for (int i = 0; i < 16 && game.isAdded(); i++) {
            // Centre of cell (c, r) on the 2 x 2 board: x = (c + 0.5) * width / 2. For example,
            // cell {1, 0} on a 200-wide board gives x = 150 and, at height 200, y = 50.
            float x = (round[i % 4][0] + 0.5f) * board.getWidth() / 2, y = (round[i % 4][1] + 0.5f) * board.getHeight() / 2;
            // A lone ACTION_UP at the cell's centre stands for the tap; the looper is idled so the
            // slide runs before the next one.
            board.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }

        GameSubmitResponse response = result();
        assertEquals(2, response.getTotalPlayed());
        assertEquals(1, response.getTotalCorrect());
    }

    @Test
    public void eachCardGoesToTheSideOfItsPicture() {
        // Two pictures give the two sides the cards are sorted to.
        String[] pictures = {MediaApi.picture(server, 64, 64), MediaApi.picture(server, 32, 32)};
        play(server.games.deal("m7", 1, 0)
                .question(9, "Sort the cards", 3, 30, null, pictures)
                .question(9, "Sort the cards", 3, 1, null, pictures));
        pastTutorial();
        CardGameFragment game = Play.game(activity, CardGameFragment.class);
        RecyclerView stack = game.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < 3; i++) {
            // The top card's tag is its CardHelper. A direction whose string form is LEFT picks
            // the left button; any other value, null included, picks the right.
            Object side = ((CardGameFragment.CardHelper) stack.getChildAt(0).getTag()).direction;
            game.getView().findViewById("LEFT".equals(String.valueOf(side)) ? R.id.left : R.id.right).performClick();
            // Advances 300 ms, so the card sent away is gone before child 0 is read again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        pastTutorial();

        GameSubmitResponse response = result();
        assertEquals(2, response.getTotalPlayed());
        assertEquals(1, response.getTotalCorrect());
    }

    @Test
    public void theLettersAreSubmittedInTheOrderShown() {
        play(server.games.deal("m8", 1, 0)
                .question(8, "Put in order", 0, 30, null, "A", "B", "C")
                .question(8, "Put in order", 0, 1, null, "A", "B", "C"));
        pastTutorial();
        AlphabetOrderFragment game = Play.game(activity, AlphabetOrderFragment.class);
        RecyclerView rows = game.getView().findViewById(R.id.rv_alphabet);
        List<String> shown = new ArrayList<>();
        // Records the letters in the order the rows show them; getChildCount counts only the rows
        // laid out.
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        // The letters are submitted without being moved.
        game.getView().findViewById(R.id.btnSumbitAnswer).performClick();
        pastTutorial();

        GameSubmitResponse response = result();
        assertEquals(2, response.getTotalPlayed());
        // The first answer counts as correct only if the rows already read A, B, C.
        assertEquals(shown.equals(java.util.Arrays.asList("A", "B", "C")), response.getAnswers().get(0).isCorrectAnswer());
        // The second round is left to end unanswered, so its answer is wrong.
        assertFalse(response.getAnswers().get(1).isCorrectAnswer());
    }
}

package com.velvonix.tictokgame.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.activities.GameActivity;
import com.velvonix.tictokgame.activities.GameResultActivity;
import com.velvonix.tictokgame.data.model.game.GameSubmitResponse;
import com.velvonix.tictokgame.gameFragment.DragDropFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.GamesApi;

/** Playing a deal from GameActivity, the way the "deal" link starts it. */
@RunWith(RobolectricTestRunner.class)
public class DealTest {

    private final BackendServer server = TestBackend.get();

    @Test
    public void aWordSpelledByDragAndDropIsMarkedRight() {
        Play.loggedIn("9811100011");
        GamesApi.Deal deal = server.games.deal("d1", 1, 0).question(4, "Spell the pet", 0, 30, "CAT", "CAT");
        GameActivity activity = Play.show(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra(GameActivity.DEAL_ID, "d1"));

        DragDropFragment game = Play.game(activity, DragDropFragment.class);
        ViewGroup slots = game.getView().findViewById(R.id.answer_layout);
        ViewGroup tiles = game.getView().findViewById(R.id.flow2);
        for (int i = 0; i < 3; i++) {
            Play.drop(Play.withText(tiles, "CAT".substring(i, i + 1)), slots.getChildAt(i));
        }
        assertEquals("CAT", game.getUserInput());
        game.getView().findViewById(R.id.btnSubmitAnswer).performClick();

        Intent result = Play.started();
        assertEquals(GameResultActivity.class.getName(), result.getComponent().getClassName());
        GameSubmitResponse response = (GameSubmitResponse) result.getSerializableExtra(GameResultActivity.Companion.getBUNDLE_GAME_SUBMIT_RESPONSE());
        assertEquals(1, response.getTotalCorrect());
        assertTrue(activity.isFinishing());
    }
}

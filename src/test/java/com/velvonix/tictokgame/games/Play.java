package com.velvonix.tictokgame.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.activities.HomeUsers;
import com.velvonix.tictokgame.data.model.DealModelNew;
import com.velvonix.tictokgame.fragments.Screens;
import com.velvonix.tictokgame.fragments.homeFragments.TournamentFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Predicate;

import backend.GamesApi;

/** What the game tests share: a player logged in through the app, and waits for the screens. */
final class Play {

    private Play() {
    }

    /** Logs a player in with Truecaller (signing up the first time), as a new user would. */
    static void loggedIn(String mobile) {
        HomeUsers.signIn("Asha", mobile);
    }

    static Intent started() {
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static DealModelNew model(GamesApi.Deal deal) {
        return new Gson().fromJson(deal.json(), DealModelNew.class);
    }

    /** The home screen, as the launcher (null) or a link opens it. */
    static HomeActivity home(String link) {
        return show(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).setData(link == null ? null : Uri.parse(link)));
    }

    /** The tournament tab's row of this deal, once the list shows it (scrolled to, row by row, as a player looks for it). */
    static android.view.View row(HomeActivity home, GamesApi.Deal deal) {
        String title = deal.json().get("DEAL_TYPENAME").getAsString();
        int[] next = {0};
        TestBackend.await(() -> {
            TournamentFragment tab = HomeUsers.shown(home, TournamentFragment.class);
            if (tab == null || Screens.shows(tab.getView(), title)) return tab != null;
            RecyclerView list = find(tab.getView(), v -> v instanceof RecyclerView);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            return false;
        });
        android.view.View row = Screens.views(HomeUsers.shown(home, TournamentFragment.class).getView(),
                v -> v.getId() == R.id.gameTitle && title.contentEquals(((TextView) v).getText())).get(0);
        while (row.findViewById(R.id.play_btn) == null) row = (android.view.View) row.getParent();
        return row;
    }

    static <T extends Activity> T show(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits until the game container shows a fragment of this type (its enter animation run). */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F game(FragmentActivity activity, Class<F> type) {
        Fragment[] shown = new Fragment[1];
        TestBackend.await(() -> type.isInstance(shown[0] = activity.getSupportFragmentManager().findFragmentById(R.id.gameContainer))
                && shown[0].isResumed());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return (F) shown[0];
    }

    /** The view of the game showing this text. */
    static TextView withText(Fragment fragment, String text) {
        return withText(fragment.getView(), text);
    }

    static TextView withText(android.view.View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    @SuppressWarnings("unchecked")
    static <V extends android.view.View> V find(android.view.View view, Predicate<android.view.View> test) {
        if (test.test(view)) {
            return (V) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return (V) found;
                }
            }
        }
        return null;
    }

    /** Drags a letter tile onto a slot: the touch that starts the drag, then the events the system delivers to the slot. */
    static void drop(android.view.View tile, android.view.View slot) {
        tile.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int action : new int[]{android.view.DragEvent.ACTION_DRAG_STARTED, android.view.DragEvent.ACTION_DROP}) {
            for (java.lang.reflect.Method obtain : android.view.DragEvent.class.getMethods()) {
                if (obtain.getName().equals("obtain") && obtain.getParameterCount() == 12) {
                    try {
                        slot.dispatchDragEvent((android.view.DragEvent) obtain.invoke(null, action, 0f, 0f, 0f, 0f, 0, tile, null, null, null, null, false));
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }
}

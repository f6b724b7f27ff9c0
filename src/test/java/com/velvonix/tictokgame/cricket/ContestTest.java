/*
 * Robolectric tests that drive the cricket contest screens against a shared test backend, one
 * fresh user per test. A user is signed in with a unique mobile number, credited with winnings
 * when needed, and sent into the app through a deep link set on the HomeActivity intent. Each next
 * screen is taken from the intent the previous one started (awaitStarted) and built with show.
 * Asynchronous loads are waited out with TestBackend.await and by idling the main looper. Results
 * from the coupon screen are handed back to the quiz or league activity by hand with
 * receiveResult.
 */
package com.velvonix.tictokgame.cricket;

import static com.velvonix.tictokgame.activities.HomeUsers.awaitStarted;
import static com.velvonix.tictokgame.activities.HomeUsers.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.activities.HomeUsers;
import com.velvonix.tictokgame.cricket.fragments.ContestParticipantListFragment;
import com.velvonix.tictokgame.cricket.fragments.ContestWinnerListFragment;
import com.velvonix.tictokgame.cricket.fragments.CurrentContestListFragment;
import com.velvonix.tictokgame.cricket.fragments.QuizGameFragment;
import com.velvonix.tictokgame.data.model.cricketContest.ContestModel;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.ui.Container.ContainerActivity.FragmentTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicLong;

import backend.BackendServer;

/** Cricket contests for a new user: the lists, details, the quiz and its ticket, the fantasy team and its ticket, participants and winners. */
@RunWith(RobolectricTestRunner.class)
public class ContestTest {

    /**
     * Static, so it is shared by every test in the class. Each sign-in takes a new number through
     * getAndIncrement: the first user gets 9780000100, the next 9780000101, and so on.
     */
    private static final AtomicLong nextMobile = new AtomicLong(9780000100L);

    /**
     * Tests call this server between screen steps to credit a user's winnings and to settle a
     * contest.
     */
    private final BackendServer server = TestBackend.get();

    /**
     * setup runs the activity through create, start and resume. Idling the main looper then runs
     * any work the activity posted, so the callers' waits and assertions see its first state.
     */
    private static <T extends Activity> T show(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * String.valueOf turns a null text into "null" instead of throwing, so waits that compare this
     * text fail quietly until the view is filled.
     */
    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** The rows of the screen's list that hold data (not its loading footer). */
    private static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        // View type 0 is a data row; any other type in the last position is the loading footer and
        // is not counted. For example, three items whose last type is not 0 give 2; a missing or
        // empty adapter gives 0.
        return count > 0 && list.getAdapter().getItemViewType(count - 1) != 0 ? count - 1 : count;
    }

    /** The list's first row, bound as the list binds it. */
    private static android.view.View firstRow(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The holder is created and bound straight from the adapter instead of waiting for the
        // list to lay out its children. The returned view carries whatever click listener the bind
        // step sets, so a performClick on it acts like a tap on the first row.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        return row.itemView;
    }

    /**
     * The contest carries only an id and a fixed IPL_QUIZ type, passed under the "Bundle_Data"
     * key. So this helper opens the given fragment for quiz contests only.
     */
    private static ContainerActivity container(FragmentTag tag, String contestId) {
        ContestModel contest = new ContestModel();
        contest.setContestId(contestId);
        contest.setContestType("IPL_QUIZ");
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable("Bundle_Data", contest);
        return show(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), tag, args));
    }

    /** A new user with this much in the wallet, on a contest's details (its share link, e.g. "fantasy?contest_id=201"). */
    private ActivityController<ContainerActivity> details(String name, float wallet, String link) {
        String mobile = String.valueOf(nextMobile.getAndIncrement());
        Intent home = HomeUsers.signIn(name, mobile);
        // Winnings are credited only for a positive amount; 0 leaves the new user's wallet as the
        // backend created it.
        if (wallet > 0) server.creditWinnings(mobile, wallet);
        home.setData(Uri.parse("https://cydeno.games/" + link));
        // HomeActivity handles the link and starts the details screen; awaitStarted hands back
        // that started intent.
        show(HomeActivity.class, home);
        ActivityController<ContainerActivity> details = Robolectric.buildActivity(ContainerActivity.class, awaitStarted()).setup();
        // The details count as loaded once the contest title is non-empty. The controller is
        // returned so tests can pause and resume it to reload the details after changes on the
        // server.
        TestBackend.await(() -> !text(details.get(), R.id.contestTitle).isEmpty());
        return details;
    }

    /** A new user with this much in the wallet, on the details of the quiz contest. */
    private ContainerActivity quizDetails(String name, float wallet, String contestId) {
        // For contest id "101" the link is "contest?contest_id=101&contest_type=IPL_QUIZ".
        return details(name, wallet, "contest?contest_id=" + contestId + "&contest_type=IPL_QUIZ").get();
    }

    /** The fantasy league screen just started, once its players show. */
    private static FantasyLeagueActivity league() {
        FantasyLeagueActivity league = show(FantasyLeagueActivity.class, awaitStarted());
        // The player rows are filled after the backend answers, so the helper waits for at least
        // one child before returning.
        TestBackend.await(() -> players(league).getChildCount() > 0);
        return league;
    }

    /** The league screen's player rows. */
    private static ViewGroup players(Activity league) {
        return league.findViewById(R.id.playersContainer);
    }

    /** A view of a player's row: its pick, captain or vice-captain box, or its score. */
    private static View player(Activity league, int row, int id) {
        // Row is the child index in the players container. Tests rely on a fixed layout, for
        // example rows 0 and 2 in the first team and row 7 in the second.
        return players(league).getChildAt(row).findViewById(id);
    }

    /** Answers each question with its first option, and submits the quiz. */
    private static void answerAndSubmit(QuizGameActivity quiz) {
        // Only pages that are QuizGameFragment instances are answered, each by checking the first
        // radio button of its group.
        for (Fragment page : quiz.getSupportFragmentManager().getFragments()) {
            if (page instanceof QuizGameFragment) {
                RadioGroup options = page.getView().findViewById(R.id.radioGroup);
                ((RadioButton) options.getChildAt(0)).setChecked(true);
            }
        }
        quiz.findViewById(R.id.submitButton).performClick();
    }

    /** Buys a ticket from the details: the quiz answered, the coupon screen confirmed. */
    private static void buyTicket(ContainerActivity details) {
        // This flow needs the details of a quiz contest already loaded.
        details.findViewById(R.id.buyTicketBtn).performClick();
        QuizGameActivity quiz = show(QuizGameActivity.class, awaitStarted());
        // The question fetch is asynchronous, so the pager adapter is null until it returns. The
        // idle after it lets the pager create its pages before they are answered.
        TestBackend.await(() -> ((ViewPager) quiz.findViewById(R.id.viewPager)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        answerAndSubmit(quiz);
        // Submitting starts the coupon screen; its action button confirms the purchase.
        Intent couponIntent = awaitStarted();
        ContainerActivity coupon = show(ContainerActivity.class, couponIntent);
        coupon.findViewById(R.id.actionButton).performClick();
        // The coupon's result code is delivered to the quiz under the intent that started the
        // coupon. Waiting for the quiz to finish marks the end of the purchase; callers then check
        // the success toast.
        shadowOf(quiz).receiveResult(couponIntent, shadowOf(coupon).getResultCode(), null);
        TestBackend.await(quiz::isFinishing);
    }

    @Test
    public void theQuizAndSportTabsListTheServersContestsAndRowsOpenTheLockDialog() {
        HomeActivity activity = show(HomeActivity.class, HomeUsers.signIn("Ravi", String.valueOf(nextMobile.getAndIncrement())));
        // Tab 2 of the home pager holds the quiz contests.
        RecyclerView.ViewHolder row = firstContestRow(activity, 2);
        assertEquals("Mumbai vs Chennai quiz", String.valueOf(((TextView) row.itemView.findViewById(R.id.title)).getText()));

        row.itemView.performClick();
        // The row tap must open a dialog, and the latest one has to be the lock dialog with the
        // quizzes_lock_title title.
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        assertEquals(activity.getString(R.string.quizzes_lock_title), String.valueOf(((TextView) lock.findViewById(R.id.title)).getText()));
    }

    @Test
    public void theSportTabListsTheFantasyContests() {
        HomeActivity activity = show(HomeActivity.class, HomeUsers.signIn("Arjun", String.valueOf(nextMobile.getAndIncrement())));
        // Tab 3 holds the fantasy contests.
        RecyclerView.ViewHolder row = firstContestRow(activity, 3);
        assertEquals("Mumbai vs Chennai league", String.valueOf(((TextView) row.itemView.findViewById(R.id.title)).getText()));
    }

    /** The first row of the home tab's contest list, once its last page (the only one) has come and its footer row has gone. */
    private static RecyclerView.ViewHolder firstContestRow(HomeActivity activity, int tab) {
        // The tab is chosen only once the pager has all four pages. Setting it earlier could leave
        // the requested index out of range.
        TestBackend.await(() -> ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter() != null
                && ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount() == 4);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = shown(activity, CurrentContestListFragment.class).getView().findViewById(R.id.recycler_view);
        // Loading is over when there is at least one row and both the first and the last row are
        // data rows (type 0), so no footer is left.
        TestBackend.await(() -> list.getAdapter().getItemCount() >= 1 && list.getAdapter().getItemViewType(0) == 0
                && list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1) == 0);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        return row;
    }

    @Test
    public void aFantasyTeamIsPickedPaidAndSentThenShownFromTheTicketsAndAfterSettlingFromTheWinners() {
        // Winnings of 40 are credited first, so this user can pay for the ticket of fantasy
        // contest 202.
        ActivityController<ContainerActivity> details = details("Deepa", 40, "fantasy?contest_id=202&contest_type=FANTASY_LEAGUE");
        details.get().findViewById(R.id.buyTicketBtn).performClick();
        FantasyLeagueActivity league = league();
        // Two players of the first team (its first the captain), one of the second (the vice-captain).
        player(league, 0, R.id.playerCheck).performClick();
        player(league, 2, R.id.playerCheck).performClick();
        player(league, 7, R.id.playerCheck).performClick();
        player(league, 0, R.id.captainCheck).performClick();
        player(league, 7, R.id.viceCaptainCheck).performClick();
        // The team has a captain and a vice-captain, and at most two picks from one team, so the
        // submit passes the checks the refusal test hits. The submit then opens the coupon screen,
        // as in the quiz flow.
        league.findViewById(R.id.submitButton).performClick();
        Intent couponIntent = awaitStarted();
        ContainerActivity coupon = show(ContainerActivity.class, couponIntent);
        coupon.findViewById(R.id.actionButton).performClick();
        shadowOf(league).receiveResult(couponIntent, shadowOf(coupon).getResultCode(), null);
        TestBackend.await(league::isFinishing);
        assertEquals(league.getString(R.string.your_responses_successfully_submited), ShadowToast.getTextOfLatestToast());

        // Back on the details, its ticket opens the team as it was sent, still open to change.
        details.pause().resume();
        TestBackend.await(() -> details.get().findViewById(R.id.myTickets).isEnabled());
        details.get().findViewById(R.id.myTickets).performClick();
        ContainerActivity tickets = show(ContainerActivity.class, awaitStarted());
        TestBackend.await(() -> rows(tickets) == 1);
        firstRow(tickets).performClick();
        FantasyLeagueActivity mine = league();
        // The saved team is restored: the captain on row 0, the pick on row 2 and the vice-captain
        // on row 7. The visible Submit shows the team can still be changed.
        assertTrue(((CheckBox) player(mine, 0, R.id.captainCheck)).isChecked());
        assertTrue(((CheckBox) player(mine, 2, R.id.playerCheck)).isChecked());
        assertTrue(((CheckBox) player(mine, 7, R.id.viceCaptainCheck)).isChecked());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.submitButton).getVisibility());

        // Settled, the details' rank view opens the winners; the winner's row shows that team's players with their points.
        server.settleContest("202");
        details.pause().resume();
        // Once the contest is settled and the details reloaded, the buy button is hidden. The rank
        // view then leads to the winners instead of the participants.
        TestBackend.await(() -> details.get().findViewById(R.id.buyTicketBtn).getVisibility() == View.GONE);
        details.get().findViewById(R.id.rankView).performClick();
        ContainerActivity winners = show(ContainerActivity.class, awaitStarted());
        TestBackend.await(() -> rows(winners) == 1);
        firstRow(winners).performClick();
        FantasyLeagueActivity result = league();
        // The winner's team shows only its three picked players, with scores 45 on row 0 and 41 on
        // row 2, and no Submit.
        assertEquals(3, players(result).getChildCount());
        assertEquals("45", String.valueOf(((TextView) player(result, 0, R.id.playerScore)).getText()));
        assertEquals("41", String.valueOf(((TextView) player(result, 2, R.id.playerScore)).getText()));
        assertEquals(View.INVISIBLE, result.findViewById(R.id.submitButton).getVisibility());
    }

    @Test
    public void aPickPastATeamsLimitAndATeamWithoutCaptainsAreRefused() {
        // The wallet is left uncredited; the test only goes as far as picking players, so no
        // payment is needed.
        details("Rohan", 0, "fantasy?contest_id=201&contest_type=FANTASY_LEAGUE").get().findViewById(R.id.buyTicketBtn).performClick();
        FantasyLeagueActivity league = league();
        // Rows 0 to 3 are tapped, and the fourth tap goes past the limit of 3. The dialog shows
        // the limit message formatted with 3, and the fourth box stays unchecked.
        for (int row = 0; row < 4; row++) player(league, row, R.id.playerCheck).performClick();

        assertEquals(league.getString(R.string.fantasy_team_limit_message, 3),
                String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        assertTrue(((CheckBox) player(league, 2, R.id.playerCheck)).isChecked());
        assertFalse(((CheckBox) player(league, 3, R.id.playerCheck)).isChecked());

        // Submitting with no captain or vice-captain shows the captain message. Because no
        // activity is started, no coupon screen opens.
        league.findViewById(R.id.submitButton).performClick();
        assertEquals(league.getString(R.string.fantasy_captain_message),
                String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aQuizTicketIsBoughtAfterTheCouponScreenAndListedAsMyTicket() {
        ContainerActivity details = quizDetails("Meena", 40, "101");
        // The ticket price is shown with the ₹ sign, and the buy button reads Play now before any
        // ticket is bought.
        assertEquals("₹10", text(details, R.id.ticketPrizeView));
        assertEquals(details.getString(R.string.play_now), text(details, R.id.buyTicketBtn));

        buyTicket(details);

        assertEquals(details.getString(R.string.your_responses_successfully_submited), ShadowToast.getTextOfLatestToast());
        // The tickets list is opened straight through the container with the contest id, without
        // going through the details screen.
        ContainerActivity tickets = container(FragmentTag.TICKET_FRAGMENT, "101");
        TestBackend.await(() -> rows(tickets) == 1);

        // The ticket opens the quiz with the answers sent, and no Submit.
        firstRow(tickets).performClick();
        QuizGameActivity review = show(QuizGameActivity.class, awaitStarted());
        TestBackend.await(() -> ((ViewPager) review.findViewById(R.id.viewPager)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // When reviewing a bought ticket, Submit is hidden. Both questions are shown, and the
        // first one keeps the option that was sent.
        assertEquals(android.view.View.INVISIBLE, review.findViewById(R.id.submitButton).getVisibility());
        assertEquals(2, ((ViewPager) review.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertNotNull(review.getQuestion(0).getUserSelectedOptionID());
    }

    @Test
    public void aQuizRecreatedWhileItsCouponScreenIsOpenStillSendsItsAnswers() {
        ContainerActivity details = quizDetails("Divya", 40, "101");
        details.findViewById(R.id.buyTicketBtn).performClick();
        // A controller is kept so the quiz can later be saved and destroyed like an activity the
        // system is reclaiming.
        ActivityController<QuizGameActivity> controller = Robolectric.buildActivity(QuizGameActivity.class, awaitStarted()).setup();
        TestBackend.await(() -> ((ViewPager) controller.get().findViewById(R.id.viewPager)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        answerAndSubmit(controller.get());
        Intent couponIntent = awaitStarted();
        ContainerActivity coupon = show(ContainerActivity.class, couponIntent);
        coupon.findViewById(R.id.actionButton).performClick();

        // The system recreates the quiz with its saved state, and hands the result over before the
        // new instance's question fetch has come back.
        Bundle saved = new Bundle();
        // The state is saved before the old instance is torn down. The new instance is only
        // created from that state, never resumed.
        controller.saveInstanceState(saved).pause().stop().destroy();
        QuizGameActivity quiz = Robolectric.buildActivity(QuizGameActivity.class, controller.getIntent()).create(saved).get();
        // The coupon result reaches the new instance before its question fetch returns. The test
        // still expects the quiz to finish and to show the success toast, so the answers have to
        // come from the saved state.
        shadowOf(quiz).receiveResult(couponIntent, shadowOf(coupon).getResultCode(), null);
        TestBackend.await(quiz::isFinishing);
        assertEquals(details.getString(R.string.your_responses_successfully_submited), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubmitWithAnUnansweredQuestionShowsItAndSendsNothing() {
        ContainerActivity details = quizDetails("Kiran", 0, "101");
        details.findViewById(R.id.buyTicketBtn).performClick();
        QuizGameActivity quiz = show(QuizGameActivity.class, awaitStarted());
        TestBackend.await(() -> ((ViewPager) quiz.findViewById(R.id.viewPager)).getAdapter() != null);
        ((ViewPager) quiz.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        quiz.findViewById(R.id.submitButton).performClick();

        // With an unanswered question, the pager returns to page 0 and a dialog shows the
        // incomplete-question message. The quiz stays open and no activity is started.
        assertEquals(0, ((ViewPager) quiz.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(quiz.getString(R.string.quiz_incomplete_question_message),
                String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        assertFalse(quiz.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theDetailsRankViewOpensTheParticipantsAndOnceSettledTheWinners() {
        // Contest 102 has its own ticket bought here, so its participant list holds exactly this
        // user's row.
        ContainerActivity details = quizDetails("Sunil", 20, "102");
        buyTicket(details);
        details.findViewById(R.id.rankView).performClick();
        ContainerActivity participants = show(ContainerActivity.class, awaitStarted());
        assertNotNull(shown(participants, ContestParticipantListFragment.class));
        TestBackend.await(() -> rows(participants) == 1);

        // The settled contest is a past contest; its row opens its details, whose rank view now opens the winners.
        server.settleContest("102");
        // The past-contests fragment is opened with the bundle its companion builds. After
        // settling, contest 102 appears there as the only row.
        android.os.Bundle args = com.velvonix.tictokgame.cricket.fragments.PastContestListFragment.Companion.getBundle(false);
        ContainerActivity past = show(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), FragmentTag.PAST_CONTEST_FRAGMENT, args));
        TestBackend.await(() -> rows(past) == 1);
        firstRow(past).performClick();
        // The row opens the contest details inside the same container activity. The title view may
        // not exist until the new fragment is attached, so the wait checks for null before reading
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.await(() -> past.findViewById(R.id.contestTitle) != null && text(past, R.id.contestTitle).equals("Delhi vs Punjab quiz"));
        past.findViewById(R.id.rankView).performClick();
        ContainerActivity winners = show(ContainerActivity.class, awaitStarted());
        // For a settled contest the rank view opens the winners fragment instead of the
        // participants, and it lists one row.
        assertNotNull(shown(winners, ContestWinnerListFragment.class));
        TestBackend.await(() -> rows(winners) == 1);
    }
}

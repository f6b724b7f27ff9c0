/*
 * Opens the upcoming-deals list in ContainerActivity and toggles the first deal's notify switch
 * three times: on, off and on again. Each toggle is checked in two places, the local DBHelper
 * table of deals to notify and the AlarmManager's scheduled alarms as Robolectric's shadow records
 * them. The last alarm is fired by hand to check the notification it posts: it starts with the
 * deal's title and opens HomeActivity when tapped.
 */
package com.velvonix.tictokgame.notifyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.activities.HomeUsers;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.database.DBHelper;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.utls.Toggle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** A deal reminder set and cancelled from the upcoming deals list. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs a new user up with Truecaller, as the intro screen does. */
    private static void signUp(String mobile) {
        HomeUsers.signIn("Asha", mobile);
    }

    @Test
    public void aReminderFiresItsNotificationAndACancelledOneIsGone() {
        signUp("9812345611");
        Intent upcoming = new Intent(app, ContainerActivity.class)
                .putExtra("bundle_fragment", ContainerActivity.FragmentTag.getValue(ContainerActivity.FragmentTag.UPCOMING_FRAGMENT));
        // The fragment tag extra picks the upcoming-deals screen out of the fragments
        // ContainerActivity can host.
        ContainerActivity screen = Robolectric.buildActivity(ContainerActivity.class, upcoming).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvUpcomingChallenges);
        // The list fills only after the deals load, so the first row is read once the RecyclerView
        // has a child.
        TestBackend.await(() -> list.getChildCount() > 0);
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.tvDealTitle)).getText().toString();
        // The deal id is whatever follows "Deal " in the row's title; a title "Deal 42" would give
        // "42", the key the database is checked under.
        String dealId = title.substring("Deal ".length());
        Toggle notify = list.getChildAt(0).findViewById(R.id.togDealNotify);
        DBHelper db = new DBHelper(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        notify.performClick();
        assertTrue(db.checkidExist(dealId));
        // Turning the reminder on saves the deal and schedules exactly one alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());

        notify.performClick();
        assertFalse(db.checkidExist(dealId));
        // Turning it off removes the saved deal and also cancels the alarm, so none is left
        // scheduled.
        assertNull(alarms.peekNextScheduledAlarm());

        notify.performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        long start = Long.parseLong(db.getNotifyedData().get(0).getStartTimeMili());
        // The alarm is set 120,000 ms, two minutes, before the start time saved for the deal; a
        // start of 1,000,000 ms would give a trigger at 880,000.
        assertEquals(start - 120_000L, alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        // Idling the main looper lets the work started by the fired alarm run before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // The text must begin with the exact row title followed by a space, so a notification for
        // another deal would fail here.
        assertTrue(shadowOf(shown).getContentText().toString().startsWith(title + " "));
        assertEquals(HomeActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

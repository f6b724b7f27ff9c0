/*
 * Exercises DBHelper's reminder table on a Robolectric application. The reminder helper builds a
 * NotifyMeModel whose deal id also serves as its notification id. The tests insert rows, look them
 * up, list and delete them, and purge the rows whose start time in milliseconds has passed.
 */
package com.velvonix.tictokgame.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvonix.tictokgame.model.NotifyMeModel;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The deal reminders table that AddNoti and UpcomingFragment rest on. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private static NotifyMeModel reminder(String dealId, long start) {
        NotifyMeModel model = new NotifyMeModel();
        model.setDealId(dealId);
        model.setNotiId(dealId);
        model.setTitle("Deal " + dealId);
        model.setStartDate("today");
        model.setStartTimeMili(String.valueOf(start));
        return model;
    }

    @Test
    public void remindersAreStoredListedAndRemoved() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.insertNotifyMe(reminder("12", 5000));
        db.insertNotifyMe(reminder("7", 9000));

        assertTrue(db.checkidExist("12"));
        assertFalse(db.checkidExist("99"));
        // Deal ids come back as integers in insertion order, and getNotifyedData keeps that order,
        // so index 1 is deal 7.
        assertEquals(Arrays.asList(12, 7), db.getAllDealid());
        assertEquals("Deal 7", db.getNotifyedData().get(1).getTitle());

        assertEquals(1, db.deleteNotifyMe("12"));
        // deleteNotifyMe returns the number of rows removed, so deleting the same id a second time
        // gives 0.
        assertEquals(0, db.deleteNotifyMe("12"));
        assertEquals(Collections.singletonList(7), db.getAllDealid());
    }

    @Test
    public void remindersWhoseStartHasPassedAreDropped() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // One hour from now; the other reminder starts 1000 ms after the epoch, so only deal 2
        // should survive the purge.
        long future = System.currentTimeMillis() + 3_600_000;
        db.insertNotifyMe(reminder("1", 1000));
        db.insertNotifyMe(reminder("2", future));

        db.getDeleteOldNotifyData(db.getNotifyedData());

        assertEquals(Collections.singletonList(2), db.getAllDealid());
    }
}

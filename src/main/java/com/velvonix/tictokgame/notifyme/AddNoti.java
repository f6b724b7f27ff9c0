/*
 * Schedules and cancels local "notify me" alarms for deals, and keeps a matching row in DBHelper.
 * addNotification first stores a NotifyMeModel and then calls setNotification. setNotification
 * sets an RTC_WAKEUP alarm that broadcasts to NotifyReceiver with the title, formatted start time
 * and id as extras. cancelNoti rebuilds a PendingIntent with the same request code, cancels the
 * alarm, and deletes the stored row by contest id.
 */
package com.velvonix.tictokgame.notifyme;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velvonix.tictokgame.data.model.DealModel;
import com.velvonix.tictokgame.database.DBHelper;
import com.velvonix.tictokgame.model.NotifyMeModel;
import com.velvonix.tictokgame.timeUtils.TimeUtils;

public class AddNoti {
    public static void setNotification(Context fragAc, int contest_id, int m, String title, String startdate, long timeinmilies) {
        Intent intent = new Intent(fragAc.getApplicationContext(), NotifyReceiver.class);
        intent.putExtra("title", title);
        intent.putExtra("start", startdate);
        intent.putExtra("id", contest_id);
        // The request code m is what tells one alarm apart from another. Android ignores extras
        // when matching PendingIntents, so cancelNoti can find this alarm again with an Intent
        // that carries no extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(fragAc.getApplicationContext(), m, intent, 0);
        AlarmManager alarmManager = (AlarmManager) fragAc.getSystemService(Context.ALARM_SERVICE);
        // Fire two minutes before the start time
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeinmilies - 120000L, pendingIntent);
    }

    public static void cancelNoti(Context fragAc, int contest_id, int m, DBHelper dbHelper) {
        Intent intent = new Intent(fragAc, NotifyReceiver.class);
        // This builds an Intent for the same component with the same request code, so it matches
        // the PendingIntent created in setNotification.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(fragAc, m, intent, 0);
        AlarmManager alarmManager = (AlarmManager) fragAc.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
        dbHelper.deleteNotifyMe(String.valueOf(contest_id));
    }

    /**
     * contestID must parse as an int, or Integer.valueOf throws NumberFormatException. The id is
     * used both as the request code and as the key for the database row.
     */
    public static void cancelNotification(Context context, String contestID, DBHelper dbHelper) {
        cancelNoti(context, Integer.valueOf(contestID), Integer.valueOf(contestID), dbHelper);
    }

    public static void addNotification(Context context, DealModel dealModel, DBHelper dbHelper) {
        NotifyMeModel notifyMeModel = new NotifyMeModel();
        notifyMeModel.setDealId(dealModel.getId());
        notifyMeModel.setNotiId(dealModel.getId());
        notifyMeModel.setStartDate(TimeUtils.convertEpochToHourMin(dealModel.getStartDate()));
        notifyMeModel.setTitle(dealModel.getTitle());
        // The deal's start date is in epoch seconds, so it is multiplied by 1000 to store and
        // schedule in milliseconds.
        notifyMeModel.setStartTimeMili(String.valueOf(dealModel.getStartDate() * 1000L));
        dbHelper.insertNotifyMe(notifyMeModel);
        // The deal id is used as both contest_id and request code, which gives each deal its own
        // alarm slot.
        setNotification(context, Integer.valueOf(dealModel.getId()), Integer.valueOf(dealModel.getId()), dealModel.getTitle(), TimeUtils.convertEpochToHourMin(dealModel.getStartDate()), 1000L * dealModel.getStartDate());

    }

}

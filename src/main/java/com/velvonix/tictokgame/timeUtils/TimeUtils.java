/*
 * Static helpers that turn durations in milliseconds and epoch timestamps in seconds into display
 * strings. Duration helpers split the value with TimeUnit or integer division and zero-pad each
 * part. Epoch helpers multiply seconds by 1000 to build a Date and format it with an
 * English-locale SimpleDateFormat in the device's default time zone, then uppercase the result.
 */
package com.velvonix.tictokgame.timeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    public static final long milliSecondInHours = 3600000;

    /**
     * Hours are not capped, while minutes and seconds are taken modulo 60. The hours part appears
     * only when it is nonzero: 3,725,000 ms gives "01:02:05", and 125,000 ms gives "02:05".
     */
    public static String convertMillisToString(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1);
        return (hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds));
    }

    /**
     * Returns the sub-second remainder zero-padded to three digits: 7 gives "007", 45 gives "045",
     * and 1,234 gives "234".
     */
    public static String getMillisFromTime(long time) {
        long millis = time % 1000;
        String mMillis;

        if (millis <= 9)
            mMillis = "00" + String.valueOf(millis);
        else if (millis <= 99)
            mMillis = "0" + String.valueOf(millis);
        else
            mMillis = String.valueOf(millis);

        return mMillis;
    }

    public static String getRealDate(long val) {
        Date date = new Date(val * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * epochSeconds is the number of seconds since January 1, 1970
     */
    public static String convertEpochToHourMin(final long epochSeconds) {
        final Date date = new Date(epochSeconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        // Uppercasing turns the English am/pm marker into AM/PM.
        return sdf.format(date).toUpperCase();
    }

    public static String convertEpochToDateHourMin(final long epochSeconds) {
        final Date date = new Date(epochSeconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
        return sdf.format(date).toUpperCase();
    }

    public static String convertEpochToHourMinDate(final long epochSeconds) {
        final Date date = new Date(epochSeconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a, dd MMM", Locale.ENGLISH);
        return sdf.format(date).toUpperCase();
    }

    /**
     * Joins the duration text and the millisecond remainder. For example, 65,432 gives "01:05" +
     * "." + "432", which is "01:05.432".
     */
    public static String convertEpochToMMSSMills(final long timeInMillis) {
        final String millis = getMillisFromTime(timeInMillis);
        return convertMillisToString(timeInMillis) + "." + millis;
    }

    public static String convertEpochToDateHourMin2(final long epochSeconds) {
        final Date date = new Date(epochSeconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
        return sdf.format(date).toUpperCase();
    }

    public static String convertEpochToHourMinSec(final long epochSeconds) {
        final Date date = new Date(epochSeconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        return sdf.format(date).toUpperCase();
    }

    /**
     * Unlike convertMillisToString, this always shows hours. The input is divided by 1000 first,
     * so 3,725,000 gives 3,725 s, which splits into 1 h, 2 min and 5 s for "01:02:05".
     */
    public static String convertSecToHourMinSec(final long timeInMillis) {
        int seconds = (int) timeInMillis / 1000;
        int hours = seconds / 3600;
        int minutes = (seconds - (hours * 3600)) / 60;
        seconds = seconds - (hours * 3600) - (minutes * 60);
        return String.format(Locale.ENGLISH, "%02d", hours) + ":" + String.format(Locale.ENGLISH, "%02d", minutes) + ":" + String.format(Locale.ENGLISH, "%02d", seconds);
    }

}

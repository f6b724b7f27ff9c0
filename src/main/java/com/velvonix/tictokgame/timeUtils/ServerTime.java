/*
 * Keeps one shared static offset between the server clock and the device clock, so that server
 * time can be estimated at any later moment from the device clock alone. A server timestamp in
 * seconds arrives through update or updateServerTime, which stores the difference in milliseconds.
 * Both getters then add that offset to the current device time. Until the first update the offset
 * is zero and the getters return plain device time.
 */
package com.velvonix.tictokgame.timeUtils;

import android.util.Log;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.data.model.BaseModel;

public class ServerTime {
    private static final String TAG = ServerTime.class.getSimpleName();
    private static long timeOffset;

    private static long serverTimeMillis;

    private ServerTime() {

    }

    public static void updateServerTime(final long timeInS) {
        // Seconds become milliseconds. For example, a server time of 1,000 s against a device
        // reading of 990,000 ms gives an offset of 10,000 ms.
        serverTimeMillis = 1000 * timeInS; // in mill seconds
        final long timeMillis = System.currentTimeMillis();
        timeOffset = serverTimeMillis - timeMillis;

        Log.i(TAG, "Server time : " + serverTimeMillis + " device Time : " + timeMillis + " timeOffset : " + timeOffset);
        AppApplication.getCrashlyticsCore().log(TAG + "Server time : " + serverTimeMillis + " device Time : " + timeMillis + " timeOffset : " + timeOffset);
    }

    public static long getServerTimeInS() {
        return getServerTimeInMilliS() / 1000;
    }

    public static long getServerTimeInMilliS() {
        // The estimate moves forward with the device clock, so it stays current between syncs
        // without asking the server again.
        return System.currentTimeMillis() + timeOffset;
    }

    public static <V extends BaseModel> void update(final V baseModel) {
        updateServerTime(baseModel.getServerTime());
    }
}

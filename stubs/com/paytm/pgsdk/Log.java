// Stand-in for the Paytm payment SDK's logger (com.paytm:pgplussdk), which is not served here: it
// writes to android.util.Log.
package com.paytm.pgsdk;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}

// Stand-in for the Instamojo payments SDK (com.instamojo:android-sdk), which is not served here:
// initialize only remembers the application context.
package com.instamojo.android;

import android.content.Context;

public class Instamojo {

    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}

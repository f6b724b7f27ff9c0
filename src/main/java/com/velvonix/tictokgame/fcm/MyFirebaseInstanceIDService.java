package com.velvonix.tictokgame.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.utls.Constants;

/**
 * Runs whenever the InstanceID token is created or rotated, so the saved copy and the analytics
 * copy always follow the latest token.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String logTag = MyFirebaseInstanceIDService.class.getSimpleName();
    String token;

    /**
     * Called when the InstanceID token is generated or updated; stores and reports the new token.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        token = FirebaseInstanceId.getInstance().getToken();
        // Stores the token first, then hands the same value to analytics.
        Constants.setFirebaseInstanceId(getApplicationContext(), token);
        Analytics.setFirebaseInstanceId(token);
        Log.e(logTag, "LOGIN DEVICE: " + token);
    }
}

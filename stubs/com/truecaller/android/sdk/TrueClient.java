// Stand-in for the Truecaller SDK's client (com.truecaller.android.sdk), which is not served here:
// no profile is shared. getTruecallerUserProfile answers the callback on the main thread with a
// TrueError, unless a test has set nextProfile: then that profile is shared (used once).
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class TrueClient {

    /** Set by a test to have the next profile request succeed with this profile. */
    public static TrueProfile nextProfile;

    private final ITrueCallback callback;

    public TrueClient(Context context, ITrueCallback callback) {
        this.callback = callback;
    }

    public void getTruecallerUserProfile(Activity activity) {
        final TrueProfile profile = nextProfile;
        nextProfile = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (profile != null) {
                    callback.onSuccesProfileShared(profile);
                } else {
                    callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_NOT_AVAILABLE));
                }
            }
        });
    }

    /** No Truecaller screen is ever started, so no activity result is this client's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}

// Stand-in for Facebook's Audience Network SDK, which is not served here: an ad network that loads
// nothing. initialize only remembers that it was called.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}

// Stand-in for Google Play services SafetyNet, which is not served here: the attestation service
// cannot be reached, so every attest call fails (the caller's failure listener runs).
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}

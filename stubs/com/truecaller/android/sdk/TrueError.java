// Stand-in for the Truecaller SDK's error (com.truecaller.android.sdk), which is not served here.
package com.truecaller.android.sdk;

public class TrueError {

    /** The stand-in's own code: no Truecaller profile could be had on this device. */
    public static final int ERROR_TYPE_NOT_AVAILABLE = 1;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}

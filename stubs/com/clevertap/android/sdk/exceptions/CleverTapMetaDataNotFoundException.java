// Stand-in for a CleverTap SDK exception (com.clevertap.android:clevertap-android-sdk), which is not served here.
package com.clevertap.android.sdk.exceptions;

public class CleverTapMetaDataNotFoundException extends Exception {
    public CleverTapMetaDataNotFoundException(String message) {
        super(message);
    }
}

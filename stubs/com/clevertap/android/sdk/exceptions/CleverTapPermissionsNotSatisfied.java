// Stand-in for a CleverTap SDK exception (com.clevertap.android:clevertap-android-sdk), which is not served here.
package com.clevertap.android.sdk.exceptions;

public class CleverTapPermissionsNotSatisfied extends Exception {
    public CleverTapPermissionsNotSatisfied(String message) {
        super(message);
    }
}

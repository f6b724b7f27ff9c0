// Stand-in for Account Kit's login type (com.facebook.android:account-kit-sdk), which is not served here.
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE
}

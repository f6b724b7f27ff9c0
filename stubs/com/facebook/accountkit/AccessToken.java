// Stand-in for Account Kit's access token (com.facebook.android:account-kit-sdk), which is not served here.
package com.facebook.accountkit;

public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

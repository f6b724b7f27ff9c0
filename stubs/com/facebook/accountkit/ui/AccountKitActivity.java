// Stand-in for Account Kit's sign-in screen (com.facebook.android:account-kit-sdk), which is not served
// here: nobody signs in. It finishes at once with RESULT_CANCELED and a cancelled login result,
// unless a test has set nextToken: then it finishes with RESULT_OK and that access token (used once).
// Started without a configuration, it answers with an error.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    /** Set by a test to have the next sign-in succeed with this access token. */
    public static String nextToken;

    public enum ResponseType {
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = nextToken;
        nextToken = null;

        AccountKitLoginResult result;
        int resultCode;
        if (getIntent().getParcelableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION) == null) {
            result = new AccountKitLoginResult(null, new AccountKitError(AccountKitError.Type.INTERNAL_ERROR), false);
            resultCode = RESULT_CANCELED;
        } else if (token != null) {
            result = new AccountKitLoginResult(new AccessToken(token), null, false);
            resultCode = RESULT_OK;
        } else {
            result = new AccountKitLoginResult(null, null, true);
            resultCode = RESULT_CANCELED;
        }
        Intent data = new Intent();
        data.putExtra(AccountKitLoginResult.RESULT_KEY, result);
        setResult(resultCode, data);
        finish();
    }
}

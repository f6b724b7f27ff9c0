// Stand-in for the Truecaller SDK's result callback (com.truecaller.android.sdk), which is not served here.
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccesProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);
}

// Stand-in for the Mobvista ad SDK's rewarded-video handler (com.mobvista.msdk), which is not served
// here: no ad is ever filled. load() reports a failure on the main thread; show() reports that
// nothing is ready.
package com.mobvista.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MVRewardVideoHandler {

    private final String unitId;
    private RewardVideoListener listener;

    public MVRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final RewardVideoListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    current.onVideoLoadFail("no fill for unit " + unitId);
                }
            });
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show(String rewardId, String userId) {
        if (listener != null) {
            listener.onShowFail("no ad is ready");
        }
    }
}

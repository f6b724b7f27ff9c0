/*
 * Relays Mobvista reward video callbacks to AdMob's mediation listener, passing the adapter as the
 * source of each event.
 */
package com.velvonix.tictokgame.ads.mobvistarewardadapter;

import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;
import com.mobvista.msdk.out.RewardVideoListener;

public class MediationRewardVideoEventForwarder implements RewardVideoListener {

    private MediationRewardedVideoAdListener listener;
    private MVToAdmobRewardVideoAdapter adapter;

    public MediationRewardVideoEventForwarder(MediationRewardedVideoAdListener listener, MVToAdmobRewardVideoAdapter adapter) {
        super();
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onVideoLoadSuccess(String unitId) {
        // A load is reported only when the adapter confirms the handler is ready; otherwise
        // nothing is sent.
        if (adapter != null && adapter.canShow())
            listener.onAdLoaded(this.adapter);
    }

    @Override
    public void onVideoLoadFail(String errorMsg) {
        // Every load failure maps to code 3, and errorMsg is not passed on.
        listener.onAdFailedToLoad(this.adapter, 3);
    }

    @Override
    public void onAdShow() {
        // The listener hears opened first, then started.
        listener.onAdOpened(this.adapter);
        listener.onVideoStarted(this.adapter);
    }

    @Override
    public void onAdClose(boolean isCompleteView, String RewardName, float RewardAmmount) {
        // The reward goes out only for a complete view, and before onAdClosed. The float amount is
        // truncated, so 2.9 becomes 2.
        if (isCompleteView) {
            MVRewardItem item = new MVRewardItem(RewardName, (int) RewardAmmount);
            listener.onRewarded(this.adapter, item);
        }
        listener.onAdClosed(this.adapter);
    }

    @Override
    public void onShowFail(String errorMsg) {
        //Nothing to handle here
    }

    @Override
    public void onVideoAdClicked(String s) {
        listener.onAdClicked(this.adapter);
    }

}

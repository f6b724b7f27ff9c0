/*
 * Carries a reward's type and whole-number amount as AdMob's RewardItem; both values are set once
 * in the constructor and only read afterwards.
 */
package com.velvonix.tictokgame.ads.mobvistarewardadapter;

import com.google.android.gms.ads.reward.RewardItem;

public class MVRewardItem implements RewardItem {
    private String rewardType;
    private int rewardAmount;

    public MVRewardItem(String rewardType, int rewardAmount) {
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String getType() {
        return rewardType;
    }

    @Override
    public int getAmount() {
        return rewardAmount;
    }
}

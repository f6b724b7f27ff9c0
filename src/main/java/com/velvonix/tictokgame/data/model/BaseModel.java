/*
 * Carries a user's basic server figures: subscription status, deals allowed, level, sub-level,
 * deals left to the next level, server time and wallet amount. User.updateDetails copies deals
 * allowed, next-to-play count, sub-level, level and wallet into the local User. Subscription
 * status and server time are not copied there.
 */
package com.velvonix.tictokgame.data.model;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.Base.WalletAmountInterface;

import java.io.Serializable;

/**
 * Implements WalletAmountInterface through getWalletAmount, so it can stand wherever a wallet
 * amount source is expected.
 */
public class BaseModel implements WalletAmountInterface, Serializable {
    @SerializedName("SUBSCRIPTION_STATUS")
    int subscriptionStatus;
    @SerializedName("DEALS_ALLOWED")
    int allowedDealsCount;
    @SerializedName("USER_LEVEL")
    int userLevel;
    @SerializedName("SUB_LEVEL")
    int subLevel;
    @SerializedName("NEXT_TO_PLAY")
    int dealCountToReachNextLevel;
    /**
     * Parsed as an int from SERVER_DATETIME.
     */
    @SerializedName("SERVER_DATETIME")
    int serverTime;
    @SerializedName("WALLET_AMOUNT")
    float walletAmount;

    public int getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(int subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public int getAllowedDealsCount() {
        return allowedDealsCount;
    }

    public void setAllowedDealsCount(int allowedDealsCount) {
        this.allowedDealsCount = allowedDealsCount;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getSubLevel() {
        return subLevel;
    }

    public void setSubLevel(int subLevel) {
        this.subLevel = subLevel;
    }

    public int getDealCountToReachNextLevel() {
        return dealCountToReachNextLevel;
    }

    public void setDealCountToReachNextLevel(int dealCountToReachNextLevel) {
        this.dealCountToReachNextLevel = dealCountToReachNextLevel;
    }


    /**
     * Widens the stored int to long; the value itself stays within int range.
     */
    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public float getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(float walletAmount) {

        this.walletAmount = walletAmount;

    }
}

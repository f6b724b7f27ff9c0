/*
 * Maps a JSON response with two parts, user_subscriptionsResult and user_discountsResult, onto
 * Java objects through Gson @SerializedName keys. The subscriptions part, UserSubscriptionsResult,
 * holds wallet balances and withdrawal flags split into unpaid and gold halves, referral and
 * invite amounts, the current package and its dates, a list of SubscriptionPackege offers and the
 * server time. Most accessors read or write one field directly, several pairs of methods share the
 * same field, and getWalletAmount is the only value derived from others. Every class here is
 * Serializable, so the whole tree can be written with Java serialization.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder with no setters, so both parts are filled only by deserialization and stay null
 * when their keys are absent from the JSON.
 */
public class Packeges  implements Serializable {

    @SerializedName("user_subscriptionsResult")
    @Expose
    private UserSubscriptionsResult userSubscriptionsResult;

    public UserSubscriptionsResult getUserSubscriptionsResult() {
        return userSubscriptionsResult;
    }

    @SerializedName("user_discountsResult")
    @Expose
    private UserDiscountsResult userDiscountsResult;

    public UserDiscountsResult getUserDiscountsResult() {
        return userDiscountsResult;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing Packeges. A missing key
     * leaves a primitive field at 0 or false and leaves a String, Integer or List field null.
     */
    public class UserSubscriptionsResult implements Serializable {

        @SerializedName("WALLET_AMOUNT_UNPAID")
        private float walletAmountUnpaid;

        @SerializedName("WALLET_AMOUNT_GOLD")
        private float walletAmountGold;

        @SerializedName("WALLET_WITHDRAWL_AMOUNT_UNPAID")
        private float walletWithdrawalAmountUnpaid;

        @SerializedName("WALLET_WITHDRAWL_AMOUNT_GOLD")
        private float walletWithdrawalAmountGold;

        @SerializedName("WALLET_MSG_UNPAID")
        private String walletMsgUnpaid;

        @SerializedName("WALLET_MSG_GOLD")
        private String walletMsgGold;

        @SerializedName("WALLET_CAN_WITHDRAWL_UNPAID")
        private boolean canWithdrawUnpaid;

        @SerializedName("WALLET_CAN_WITHDRAWL_GOLD")
        private boolean canWithdrawGold;

        /**
         * Returns CHARGE_MSG, the same field that getBankChargeMessage returns.
         */
        public String getmBankChargeMessage() {
            return chargeMessage;
        }

        /**
         * Returns BONUS_AMOUNT, the same field that getBonusAmount returns.
         */
        public float getmBonusAmount() {
            return bonusAmount;
        }

        /**
         * Backs isShowUnPaidWallet. The field initializer sets it to true, so it reads true until
         * PLAY_UNPAID or setShowUnPaidWallet sets it to false.
         */
        @SerializedName("PLAY_UNPAID")
        private boolean playUnpaid = true;

        @Expose
        @SerializedName("REFFER_AMOUNT")
        private float referAmount;
        /**
         * Boxed Integer, so a missing SUBSCRIPTION_STATUS yields null, and a caller that unboxes
         * it throws NullPointerException.
         */
        @Expose
        @SerializedName("SUBSCRIPTION_STATUS")
        private Integer subscriptionStatus;
        @Expose
        @SerializedName("INVITES_AMOUNT")
        private float invitesAmount;
        /**
         * Boxed like subscriptionStatus, so it is null when PACKAGE_AMOUNT is absent.
         */
        @Expose
        @SerializedName("PACKAGE_AMOUNT")
        private Integer packageAmount;
        @Expose
        @SerializedName("PACKAGE_TITLE")
        private String packageTitle;
        @Expose
        @SerializedName("PACKAGE_DAYS")
        private String packageDays;
        @Expose
        @SerializedName("PACKAGE_DESC")
        private String packageDesc;
        /**
         * Boxed Integer, so it is null when PACKAGE_ENDDATE is absent.
         */
        @Expose
        @SerializedName("PACKAGE_ENDDATE")
        private Integer packageEndDate;
        /**
         * Primitive long, so a missing FREE_TRIAL_END reads 0 rather than null.
         */
        @Expose
        @SerializedName("FREE_TRIAL_END")
        private long freeTrialEnd;
        /**
         * Boxed Integer, so it is null when DEALS_ALLOWED is absent.
         */
        @Expose
        @SerializedName("DEALS_ALLOWED")
        private Integer dealsAllowed;
        @Expose
        @SerializedName("SUBSCRIPTION_PACKAGES")
        private List<SubscriptionPackege> subscriptionPackages = null;
        @Expose
        @SerializedName("SERVER_DATETIME")
        private long serverDateTime;

        @SerializedName("BOOST_ATTEMPT_REM")
        private int boostAttemptRem;

        /**
         * Starts as an empty string. A JSON null for CHARGE_MSG replaces it with null.
         */
        @Expose
        @SerializedName("CHARGE_MSG")
        private String chargeMessage = "";

        @Expose
        @SerializedName("SIGNUP_BONUS")
        private String signUpBonus;

        @Expose
        @SerializedName("BONUS_AMOUNT")
        private float bonusAmount;

        public float getRefferamount() {
            return referAmount;
        }

        /**
         * Integer overload: the argument is unboxed and widened to float, so a null argument
         * throws NullPointerException. A plain int argument selects the float overload instead,
         * because Java prefers widening over boxing.
         */
        public void setRefferamount(Integer refferamount) {
            this.referAmount = refferamount;
        }

        public Integer getSubscriptionstatus() {
            return subscriptionStatus;
        }

        public void setSubscriptionstatus(Integer subscriptionstatus) {
            this.subscriptionStatus = subscriptionstatus;
        }

        public float getInvitesamount() {
            return invitesAmount;
        }

        /**
         * Same unboxing rule as setRefferamount(Integer): a null argument throws, and an int
         * argument selects the float overload.
         */
        public void setInvitesamount(Integer invitesamount) {
            this.invitesAmount = invitesamount;
        }

        public Integer getPackageamount() {
            return packageAmount;
        }

        public void setPackageamount(Integer packageamount) {
            this.packageAmount = packageamount;
        }

        public String getPackagetitle() {
            return packageTitle;
        }

        public void setPackagetitle(String packagetitle) {
            this.packageTitle = packagetitle;
        }


        public String getPackagedays() {
            return packageDays;
        }

        public void setPackagedays(String packagedays) {
            this.packageDays = packagedays;
        }

        public String getPackagedesc() {
            return packageDesc;
        }

        public void setPackagedesc(String packageDesc) {
            this.packageDesc = packageDesc;
        }


        public Integer getPackageenddate() {
            return packageEndDate;
        }

        public void setPackageenddate(Integer packageenddate) {
            this.packageEndDate = packageenddate;
        }

        public long getFreetrialend() {
            return freeTrialEnd;
        }

        /**
         * The Integer is unboxed and widened to long, so a null argument throws. An int argument
         * selects setFreetrialend(long).
         */
        public void setFreetrialend(Integer freetrialend) {
            this.freeTrialEnd = freetrialend;
        }

        public Integer getDealsallowed() {
            return dealsAllowed;
        }

        public void setDealsAllowed(Integer dealsAllowed) {
            this.dealsAllowed = dealsAllowed;
        }

        public List<SubscriptionPackege> getSubscriptionpackages() {
            return subscriptionPackages;
        }

        public void setSubscriptionpackages(List<SubscriptionPackege> subscriptionpackages) {
            this.subscriptionPackages = subscriptionpackages;
        }

        public long getServerdatetime() {
            return serverDateTime;
        }

        /**
         * The Integer is unboxed and widened to long, so a null argument throws. An int argument
         * selects setServerdatetime(long).
         */
        public void setServerdatetime(Integer serverdatetime) {
            this.serverDateTime = serverdatetime;
        }

        public float getWalletAmountUnpaid()
        {
            return walletAmountUnpaid;
        }

        public void setWalletAmountUnpaid(float walletAmountUnpaid)
        {
            this.walletAmountUnpaid = walletAmountUnpaid;
        }

        public float getWalletAmountGold()
        {
            return walletAmountGold;
        }

        public void setWalletAmountGold(float walletAmountGold)
        {
            this.walletAmountGold = walletAmountGold;
        }

        public float getWalletWithDrawlAmountUnpaid()
        {
            return walletWithdrawalAmountUnpaid;
        }

        public void setWalletWithDrawlAmountUnpaid(float walletWithDrawlAmountUnpaid)
        {
            this.walletWithdrawalAmountUnpaid = walletWithDrawlAmountUnpaid;
        }

        public float getWalletWithDrawlAmountGold()
        {
            return walletWithdrawalAmountGold;
        }

        public void setWalletWithDrawlAmountGold(float walletWithDrawlAmountGold)
        {
            this.walletWithdrawalAmountGold = walletWithDrawlAmountGold;
        }

        public String getWalletWithDrawMessageUnpaid()
        {
            return walletMsgUnpaid;
        }

        public void setWalletWithDrawMessageUnpaid(String walletWithDrawMessageUnpaid)
        {
            this.walletMsgUnpaid = walletWithDrawMessageUnpaid;
        }

        public String getWalletWithDrawMessageGold()
        {
            return walletMsgGold;
        }

        public void setWalletWithDrawMessageGold(String walletWithDrawMessageGold)
        {
            this.walletMsgGold = walletWithDrawMessageGold;
        }

        public boolean isCanWithDrawMoneyUnPaid()
        {
            return canWithdrawUnpaid;
        }

        public void setCanWithDrawMoneyUnPaid(boolean canWithDrawMoneyUnPaid)
        {
            this.canWithdrawUnpaid = canWithDrawMoneyUnPaid;
        }

        public boolean isCanWithDrawMoneyGold()
        {
            return canWithdrawGold;
        }

        public void setCanWithDrawMoneyGold(boolean canWithDrawMoneyGold)
        {
            this.canWithdrawGold = canWithDrawMoneyGold;
        }

        /**
         * Adds the unpaid and gold balances as floats; for example 12.5 + 7.5 gives 20.0. The
         * withdrawal amounts are not part of this total.
         */
        public float getWalletAmount() {
            return walletAmountUnpaid+walletAmountGold;
        }

        /**
         * Reads BOOST_ATTEMPT_REM, which is 0 when the key is absent.
         */
        public int getBoostAttempt()
        {
            return boostAttemptRem;
        }

        public void setBoostAttempt(int boostAttempt)
        {
            this.boostAttemptRem = boostAttempt;
        }

        public void setRefferamount(float refferamount) {
            this.referAmount = refferamount;
        }

        public void setInvitesamount(float invitesamount) {
            this.invitesAmount = invitesamount;
        }

        public void setFreetrialend(long freetrialend) {
            this.freeTrialEnd = freetrialend;
        }

        /**
         * Writes the same field as setDealsAllowed.
         */
        public void setDealsallowed(Integer dealsallowed) {
            this.dealsAllowed = dealsallowed;
        }

        /**
         * Same list as getSubscriptionpackages, and null under the same condition.
         */
        public List<SubscriptionPackege> getSubscriptionPackeges() {
            return subscriptionPackages;
        }

        public void setSubscriptionPackeges(List<SubscriptionPackege> subscriptionPackeges) {
            this.subscriptionPackages = subscriptionPackeges;
        }

        public void setServerdatetime(long serverdatetime) {
            this.serverDateTime = serverdatetime;
        }

        public String getSignUpBonus() {
            return signUpBonus;
        }

        public void setSignUpBonus(String signUpBonus) {
            this.signUpBonus = signUpBonus;
        }

        /**
         * Returns the same CHARGE_MSG field as getmBankChargeMessage.
         */
        public String getBankChargeMessage() {
            return chargeMessage;
        }

        public void setmBankChargeMessage(String mBankChargeMessage) {
            this.chargeMessage = mBankChargeMessage;
        }

        public float getBonusAmount() {
            return bonusAmount;
        }

        public void setmBonusAmount(float mBonusAmount) {
            this.bonusAmount = mBonusAmount;
        }

        /**
         * Reports the PLAY_UNPAID field.
         */
        public boolean isShowUnPaidWallet() {
            return playUnpaid;
        }

        public void setShowUnPaidWallet(boolean showUnPaidWallet) {
            this.playUnpaid = showUnPaidWallet;
        }
    }

}

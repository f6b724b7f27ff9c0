/*
 * Gson-mapped dashboard for the daily leaderboard, read under daily_lb_dashboardResult. Model
 * collects the prize pool, the current winners, the user's own entry and best-performance entry,
 * and the active deal with its id, end time, amount and two play durations. It also holds the play
 * and leaderboard flags, the wallet-used and pay amounts, the server time and the discount,
 * cashback and coupon details. Every field has both a getter and a setter, so screens can read the
 * parsed values and overwrite them locally.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.model.Users.UserRankModel;

import java.io.Serializable;
import java.util.List;

public class DailyLeaderboardDashboardResponse implements Serializable {
    @SerializedName("daily_lb_dashboardResult")
    public Model mModel;

    public Model getModel() {
        return mModel;
    }

    public class Model implements Serializable {
        @SerializedName("PRIZE_POOL")
        List<PrizePoolModel> prizePool;
        @SerializedName("CURRENT_WINNERS")
        List<UserRankModel> currentWinners;
        /**
         * MY_DETAILS and BEST_PERFORMANCE are both UserRankModel entries, kept in separate fields
         * with separate accessors.
         */
        @SerializedName("MY_DETAILS")
        UserRankModel myDetails;
        @SerializedName("BEST_PERFORMANCE")
        UserRankModel bestPerformance;
        @SerializedName("DEALSID")
        String dealsId;
        @SerializedName("DEAL_ENDDATE")
        long dealEndDate;
        @SerializedName("DEAL_AMOUNT")
        float dealAmount;
        /**
         * PACK_PLAY_DURATION and BAL_PLAY_DURATION are independent long values with their own
         * getters and setters. Both stay 0 when absent, because they are primitives.
         */
        @SerializedName("PACK_PLAY_DURATION")
        long packPlayDuration;
        @SerializedName("BAL_PLAY_DURATION")
        long balPlayDuration;
        /**
         * CAN_PLAY is a separate flag from PLAY_LB below. Each one is read through its own
         * is-accessor.
         */
        @SerializedName("CAN_PLAY")
        boolean canPlay;
        @SerializedName("WALLET_USED_AMOUNT")
        float walletUsedAmount;
        @SerializedName("PAY_AMOUNT")
        float payAmount;
        /**
         * Time as reported by the server, kept in its own field apart from the device clock. It is
         * a long, like dealEndDate.
         */
        @SerializedName("SERVER_DATETIME")
        long serverDateTime;
        /**
         * Private, unlike its sibling fields, but Gson still fills it because it sets fields by
         * reflection whatever their access.
         */
        @SerializedName("PLAY_LB")
        private boolean canPlayLeaderBoard = false;
        @SerializedName("DISCOUNT")
        float discount = 0;
        @SerializedName("IS_CASHBACK")
        boolean cashBack = false;
        @SerializedName("COUPON_DESC")
        String couponDescription = "";
        @SerializedName("COUPON_CODE")
        String couponCode = "";


        public float getDiscount() {
            return discount;
        }

        public boolean isCashBack() {
            return cashBack;
        }

        public String getCouponDescription() {
            return couponDescription;
        }

        public String getCouponCode() {
            return couponCode;
        }

        /**
         * The accessor names differ from the fields. These wrap prizePool, and the next pair wraps
         * currentWinners.
         */
        public List<PrizePoolModel> getPrizePoolModel() {
            return prizePool;
        }

        public void setPrizePoolModel(List<PrizePoolModel> prizePoolModel) {
            this.prizePool = prizePoolModel;
        }

        public List<UserRankModel> getCurrentWinnersList() {
            return currentWinners;
        }

        public void setCurrentWinnersList(List<UserRankModel> currentWinnersList) {
            this.currentWinners = currentWinnersList;
        }

        public UserRankModel getMyDetails() {
            return myDetails;
        }

        public void setMyDetails(UserRankModel myDetails) {
            this.myDetails = myDetails;
        }

        public long getServerDateTime() {
            return serverDateTime;
        }

        public void setServerDateTime(long serverDateTime) {
            this.serverDateTime = serverDateTime;
        }

        public String getDealsId() {
            return dealsId;
        }

        public void setDealsId(String dealsId) {
            this.dealsId = dealsId;
        }

        public long getDealEndDate() {
            return dealEndDate;
        }

        public void setDealEndDate(long dealEndDate) {
            this.dealEndDate = dealEndDate;
        }

        /**
         * The pack accessors read and write dealAmount, which is the DEAL_AMOUNT value, not a
         * separate pack field.
         */
        public float getPackAmount() {
            return dealAmount;
        }

        public void setPackAmount(float packAmount) {
            this.dealAmount = packAmount;
        }

        public long getPackPlayDuration() {
            return packPlayDuration;
        }

        public void setPackPlayDuration(long packPlayDuration) {
            this.packPlayDuration = packPlayDuration;
        }

        public long getBalPlayDuration() {
            return balPlayDuration;
        }

        public void setBalPlayDuration(long balPlayDuration) {
            this.balPlayDuration = balPlayDuration;
        }

        public boolean isCanPlay() {
            return canPlay;
        }

        public void setCanPlay(boolean canPlay) {
            this.canPlay = canPlay;
        }

        public float getWalletUsedAmount() {
            return walletUsedAmount;
        }

        public void setWalletUsedAmount(float walletUsedAmount) {
            this.walletUsedAmount = walletUsedAmount;
        }

        public float getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(float payAmount) {
            this.payAmount = payAmount;
        }

        public UserRankModel getBestPerformance() {
            return bestPerformance;
        }

        public void setBestPerformance(UserRankModel bestPerformance) {
            this.bestPerformance = bestPerformance;
        }

        public boolean isCanPlayLeaderBoard() {
            return canPlayLeaderBoard;
        }

        public void setCanPlayLeaderBoard(boolean canPlayLeaderBoard) {
            this.canPlayLeaderBoard = canPlayLeaderBoard;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public void setCashBack(boolean cashBack) {
            this.cashBack = cashBack;
        }

        public void setCouponDescription(String couponDescription) {
            this.couponDescription = couponDescription;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }
    }
}

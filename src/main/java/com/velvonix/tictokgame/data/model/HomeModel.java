/*
 * Wraps the deals response: Gson fills mModel from the dealsResult key, and the inner Model holds
 * the current deal, the upcoming and special deal lists, the announcement, counters, user totals,
 * leaderboard image and prize strings, and several flags. HomeModel exposes Model through
 * getBaseModel with an unchecked generic cast. Model is a non-static inner class, so each Model
 * keeps a reference to its HomeModel, and Java serialization of a Model carries the outer object
 * along. Many keys match HomeConfigModel.Model, but this Model reads special deals from
 * SpecialDeals and adds CAN_PLAY_SPECIAL_DEALS.
 */
package com.velvonix.tictokgame.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.Base.BaseModelInterface;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeModel implements BaseModelInterface, Serializable {

    @SerializedName(value = "dealsResult")
    public Model mModel;

    /**
     * V is picked by the caller and the cast is unchecked, so a wrong V fails with
     * ClassCastException at the caller's assignment; a response with no dealsResult key returns
     * null.
     */
    @Override
    public <V extends BaseModel> V getBaseModel() {
        return (V) mModel;
    }

    public class Model extends BaseModel implements Serializable {

        /**
         * currentDeal is a single DealModel, while upcomingDeals and specialDeals are lists; any
         * of them is null when its key is absent.
         */
        @SerializedName(value = "CurrentDeals")
        DealModel currentDeal;
        @SerializedName(value = "UpcomingDeals")
        ArrayList<DealModel> upcomingDeals;
        @SerializedName(value = "SpecialDeals")
        ArrayList<DealModel> specialDeals;
        @SerializedName(value = "Announcement")
        AnnouncementModel announcementModel;
        @SerializedName(value = "NOTIFICATION_NEWCOUNT")
        int notificationCount;
        @SerializedName(value = "CAN_PLAY_SPECIAL_DEALS")
        boolean canPlaySpecialDeal;
        @SerializedName(value = "RATING_POPUP")
        boolean showRatingPopUp;
        @SerializedName(value = "SHOW_FANTASY")
        private boolean showCricketContest;

        @SerializedName(value = "TOTAL_WIN")
        int userWinning = 0;
        @SerializedName(value = "TOTAL_WIN_AMOUNT")
        float userWinningAmount = 0;
        @SerializedName(value = "TOTAL_GLB_COUNT")
        int userGoodLuckBonusCount = 0;
        @SerializedName(value = "TOTAL_GLB_AMOUNT")
        float userGoodLuckBonusAmount = 0;

        @SerializedName(value = "REFERRAL_USED")
        boolean referralUsed = false;

        @SerializedName(value = "PLAY_WINZOBAAZI")
        boolean cydenoBaaziEnabled;

        /**
         * leaderImage and leaderPrize stay strings exactly as sent; nothing here parses the prize
         * into a number.
         */
        @SerializedName(value = "LB_FB_IMAGE")
        String leaderImage;
        @SerializedName(value = "LB_AMOUNT")
        String leaderPrize;
        @Expose
        @SerializedName(value = "SIGNUP_BONUS")
        private String signUpBonus;





    /**
     * Despite its indentation, this accessor belongs to Model like the others.
     */
    public int getUserWinning() {
        return userWinning;
    }

    public void setUserWinning(int userWinning) {
        this.userWinning = userWinning;
    }

        public DealModel getCurrentDeal() {
            return currentDeal;
        }

        /**
         * Returns the list itself, not a copy, so a caller's changes show up in this Model.
         */
        public ArrayList<DealModel> getUpcomingDeals() {
            return upcomingDeals;
        }

        public ArrayList<DealModel> getSpecialDeals() {
            return specialDeals;
        }

        public int getNotificationCount() {
            return notificationCount;
        }

        public AnnouncementModel getAnnouncementModel() {
            return announcementModel;
        }

        public void setAnnouncementModel(AnnouncementModel model) {
            this.announcementModel = model;
        }

        public void setCurrentDeal(DealModel currentDeal) {
            this.currentDeal = currentDeal;
        }

        public void setUpcomingDeals(ArrayList<DealModel> upcomingDeals) {
            this.upcomingDeals = upcomingDeals;
        }

        public void setSpecialDeals(ArrayList<DealModel> specialDeals) {
            this.specialDeals = specialDeals;
        }

        public void setNotificationCount(int notificationCount) {
            this.notificationCount = notificationCount;
        }

    /**
     * canPlaySpecialDeal exists only in this Model; HomeConfigModel.Model has no matching key.
     */
    public boolean isCanPlaySpecialDeal() {
            return canPlaySpecialDeal;
        }

        public void setCanPlaySpecialDeal(boolean canPlaySpecialDeal) {
            this.canPlaySpecialDeal = canPlaySpecialDeal;
        }

    /**
     * showRatingPopUp() and isShowRatingPopUp() return the same field, so either can be used.
     */
    public boolean showRatingPopUp() {
            return showRatingPopUp;
        }

        public void setShowRatingPopUp(boolean showRatingPopUp) {
            this.showRatingPopUp = showRatingPopUp;
        }

        public int getUserGoodLuckBonusCount() {
            return userGoodLuckBonusCount;
        }

        public void setUserGoodLuckBonusCount(int userGoodLuckBonusCount) {
            this.userGoodLuckBonusCount = userGoodLuckBonusCount;
        }

        public float getUserGoodLuckBonusAmount() {
            return userGoodLuckBonusAmount;
        }

        public void setUserGoodLuckBonusAmount(float userGoodLuckBonusAmount) {
            this.userGoodLuckBonusAmount = userGoodLuckBonusAmount;
        }

        public float getUserWinningAmount() {
            return userWinningAmount;
        }

        public void setUserWinningAmount(float userWinningAmount) {
            this.userWinningAmount = userWinningAmount;
        }
        public String getSignUpBonus() {
            return signUpBonus;
        }

        public void setSignUpBonus(String signUpBonus) {
            this.signUpBonus = signUpBonus;
        }

        public String getLeaderImage() {
            return leaderImage;
        }

        public void setLeaderImage(String leaderImage) {
            this.leaderImage = leaderImage;
        }

        public String getLeaderPrize() {
            return leaderPrize;
        }

        public void setLeaderPrize(String leaderPrize) {
            this.leaderPrize = leaderPrize;
        }

        public boolean isShowRatingPopUp() {
            return showRatingPopUp;
        }

        public boolean isShowCricketContest() {
            return showCricketContest;
        }

        public void setShowCricketContest(boolean showCricketContest) {
            this.showCricketContest = showCricketContest;
        }
        /**
         * The names here are getReferralUsed and getCydenoBaaziEnabled, while HomeConfigModel.Model
         * uses the is- prefix for the same JSON keys.
         */
        public boolean getReferralUsed() {
            return referralUsed;
        }

        public void setReferralUsed(boolean referralUsed) {
            this.referralUsed = referralUsed;
        }

        public boolean getCydenoBaaziEnabled() {
            return cydenoBaaziEnabled;
        }

        public void setCydenoBaaziEnabled(boolean cydenoBaaziEnabled) {
            this.cydenoBaaziEnabled = cydenoBaaziEnabled;
        }
    }
}

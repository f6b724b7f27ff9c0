/*
 * Wraps the home configuration response: Gson fills mModel from the home_configResult key, and the
 * inner Model carries the home screen data, such as special deals, the announcement, counters,
 * user totals, feature flags, user details, spinner, update info and payment gateway ids. The
 * outer class exposes that Model through getBaseModel and answers getWalletAmount by delegating to
 * it. Model is a non-static inner class, so every Model holds a reference to its HomeConfigModel,
 * and Java serialization of a Model also serializes that outer object.
 */
package com.velvonix.tictokgame.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.Base.BaseConfigInterface;
import com.velvonix.tictokgame.data.model.Base.WalletAmountInterface;
import com.velvonix.tictokgame.model.UserDetails;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeConfigModel implements BaseConfigInterface, WalletAmountInterface, Serializable {

    @SerializedName(value = "home_configResult")
    public Model mModel;

    /**
     * The caller chooses V and the cast is unchecked, so asking for a type that mModel is not
     * fails with ClassCastException where the result is used, not here.
     */
    @Override
    public <V extends BaseConfigModel> V getBaseModel() {
        return (V) mModel;
    }

    /**
     * Delegates to getBaseModel, which Model inherits from BaseConfigModel, so it needs mModel to
     * be set. If the response had no home_configResult key, mModel stays null and this call throws
     * NullPointerException.
     */
    @Override
    public float getWalletAmount() {
        return mModel.getBaseModel().getWalletAmount();
    }

    public class Model extends BaseConfigModel implements Serializable {

        ArrayList<DealModel> specialDeals;
        @SerializedName(value = "Announcement")
        AnnouncementModel announcementModel;
        @SerializedName(value = "NOTIFICATION_NEWCOUNT")
        int notificationCount;
        @SerializedName(value = "RATING_POPUP")
        boolean showRatingPopUp;
        /**
         * The field is private, but Gson sets it by reflection from SHOW_FANTASY;
         * isShowCricketContest reports it.
         */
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

        @Expose
        @SerializedName(value = "SIGNUP_BONUS")
        private String signUpBonus;

        @SerializedName(value = "PLAY_LB")
        private boolean canPlayLeaderBoard = false;

        /**
         * tabsList, paymentGateways and the nested objects are null when their keys are absent, so
         * a caller must check before iterating or dereferencing them.
         */
        @SerializedName(value = "TABS")
        private ArrayList<String> tabsList;

        @SerializedName(value = "REFER_CODE")
        String referCode;

        @SerializedName(value = "USER_DETAILS")
        private UserDetails userDetails;

        @SerializedName(value = "SPINNER")
        private SpinnerModel spinnerModel;

        @SerializedName(value = "APK_UPDATE")
        private ApkInfoModel apkInfoModel;

        /**
         * Gson reads each JSON number in this array into an Integer; a fractional value such as
         * 1.5 makes parsing fail.
         */
        @SerializedName(value = "PAY_GATEWAYS")
        private ArrayList<Integer> paymentGateways;

        public UserDetails getUserDetails() {
            return userDetails;
        }

        /**
         * Returns the list itself rather than a copy, so changes a caller makes to it are seen by
         * this Model.
         */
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

        public void setSpecialDeals(ArrayList<DealModel> specialDeals) {
            this.specialDeals = specialDeals;
        }

        public void setNotificationCount(int notificationCount) {
            this.notificationCount = notificationCount;
        }

        public boolean isShowRatingPopUp() {
            return showRatingPopUp;
        }

        public void setShowRatingPopUp(boolean showRatingPopUp) {
            this.showRatingPopUp = showRatingPopUp;
        }

        public int getUserWinning() {
            return userWinning;
        }

        public void setUserWinning(int userWinning) {
            this.userWinning = userWinning;
        }

        public float getUserWinningAmount() {
            return userWinningAmount;
        }

        public void setUserWinningAmount(float userWinningAmount) {
            this.userWinningAmount = userWinningAmount;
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

        public boolean isShowCricketContest() {
            return showCricketContest;
        }

        public void setShowCricketContest(boolean showCricketContest) {
            this.showCricketContest = showCricketContest;
        }

        public boolean isReferralUsed() {
            return referralUsed;
        }

        public void setReferralUsed(boolean referralUsed) {
            this.referralUsed = referralUsed;
        }

        public boolean isCydenoBaaziEnabled() {
            return cydenoBaaziEnabled;
        }

        public void setCydenoBaaziEnabled(boolean cydenoBaaziEnabled) {
            this.cydenoBaaziEnabled = cydenoBaaziEnabled;
        }

        public String getSignUpBonus() {
            return signUpBonus;
        }

        public void setSignUpBonus(String signUpBonus) {
            this.signUpBonus = signUpBonus;
        }

        public boolean isCanPlayLeaderBoard() {
            return canPlayLeaderBoard;
        }

        public void setCanPlayLeaderBoard(boolean canPlayLeaderBoard) {
            this.canPlayLeaderBoard = canPlayLeaderBoard;
        }

        public ArrayList<String> getTabsList() {
            return tabsList;
        }

        public void setTabsList(ArrayList<String> tabsList) {
            this.tabsList = tabsList;
        }

        public String getReferCode() {
            return referCode;
        }

        public void setReferCode(String referCode) {
            this.referCode = referCode;
        }



        public void setUserDetails(UserDetails mUserDetails) {
            this.userDetails = mUserDetails;
        }

        public SpinnerModel getSpinnerModel() {
            return spinnerModel;
        }

        public void setSpinnerModel(SpinnerModel spinnerModel) {
            this.spinnerModel = spinnerModel;
        }

        public ApkInfoModel getApkInfoModel() {
            return apkInfoModel;
        }

        public void setApkInfoModel(ApkInfoModel apkInfoModel) {
            this.apkInfoModel = apkInfoModel;
        }

        public ArrayList<Integer> getPaymentGateways() {
            return paymentGateways;
        }

        public void setPaymentGateways(ArrayList<Integer> paymentGateways) {
            this.paymentGateways = paymentGateways;
        }
    }
}

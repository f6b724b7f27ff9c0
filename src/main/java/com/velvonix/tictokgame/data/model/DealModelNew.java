/*
 * Holds one deal entry as Gson reads it from JSON, each field bound to an upper-case key. Unlike
 * DealModel it is Serializable only, not Parcelable, and some keys it shares with DealModel map to
 * different Java types, such as TOTAL_WINNERS held as a String here and as an int there. All
 * methods are plain getters and setters with no checks, so a missing key leaves null, zero or
 * false, apart from score and downloadUrl, which start as empty strings.
 */
package com.velvonix.tictokgame.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealModelNew implements Serializable {

    @SerializedName(value = "DEALSID")
    String id;

    /**
     * title is read from the deal type name key, not from DEALSTITLE as in DealModel.
     */
    @SerializedName(value = "DEAL_TYPENAME")
    String title;
    @SerializedName(value = "DEAL_TYPE_IMAGE")
    String imageUrl;

    @SerializedName(value = "PRIZE_POOL")
    String prizePool;
    /**
     * dealEndTime is a raw long from CLOSING_DATE; no unit conversion happens here.
     */
    @SerializedName(value = "CLOSING_DATE")
    long dealEndTime;
    @SerializedName(value = "TOTAL_PLAYERS")
    String totalPlayers;

    /**
     * Kept as a String. Gson's string adapter also accepts a JSON number here, turning 12 into
     * "12", so the key can arrive either way.
     */
    @SerializedName(value = "TOTAL_WINNERS")
    String dealWinnerCounts;

    /**
     * gameType, gameVersion and gameEngine are plain ints; a missing key reads as 0, which cannot
     * be told apart from a 0 that was sent.
     */
    @SerializedName(value = "DEALTYPE_ID")
    int gameType;
    @SerializedName(value = "VERSION")
    int gameVersion;
    @SerializedName(value = "GAME_ENGINE")
    int gameEngine;

    @SerializedName(value = "COUPON")
    String couponCode;

    @SerializedName(value = "USER_RANK")
    String userRank;
    @SerializedName(value = "NO_OF_QUESTION")
    int questionCount;
    /**
     * Amounts are floats, so decimal values are held approximately.
     */
    @SerializedName(value = "PLAY_AMOUNT")
    float playAmount;
    @SerializedName(value = "ALREADY_PAID")
    boolean paid;

    @SerializedName(value = "WALLET_USED_AMOUNT")
    float walletUsedAmount;
    @SerializedName(value = "PAY_AMOUNT")
    float payableAmount;

    @SerializedName(value = "PRIZE_AMOUNT")
    String prizeAmount;
    /**
     * The empty-string defaults on score and downloadUrl come from field initializers run by the
     * implicit no-argument constructor. An absent key therefore yields "" rather than null, while
     * a key sent as JSON null still sets the field to null.
     */
    @SerializedName(value = "TOTAL_SCORE")
    String score = "";

    @SerializedName(value = "ASSET_URL")
    String assetUrl;
    @SerializedName(value = "DOWNLOAD_URL")
    String downloadUrl = "";



    public float getPlayAmount() {
        return playAmount;
    }

    public void setPlayAmount(float playAmount) {
        this.playAmount = playAmount;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public int getQuestionCount() {
        return questionCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDealWinnerCounts() {
        return dealWinnerCounts;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setDealWinnerCounts(String dealWinnerCounts) {
        this.dealWinnerCounts = dealWinnerCounts;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }


    public String getPrizePool() {
        return prizePool;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrizePool(String prizePool) {
        this.prizePool = prizePool;
    }



    public float getWalletUsedAmount() {
        return walletUsedAmount;
    }

    public void setWalletUsedAmount(float walletUsedAmount) {
        this.walletUsedAmount = walletUsedAmount;
    }

    public float getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(float payableAmount) {
        this.payableAmount = payableAmount;
    }

    public long getDealEndTime() {
        return dealEndTime;
    }

    public void setDealEndTime(long dealEndTime) {
        this.dealEndTime = dealEndTime;
    }

    public String getTotalPlayers() {
        return totalPlayers;
    }

    public void setTotalPlayers(String totalPlayers) {
        this.totalPlayers = totalPlayers;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getUserRank() {
        return userRank;
    }

    public void setUserRank(String userRank) {
        this.userRank = userRank;
    }

    public String getPrizeAmount() {
        return prizeAmount;
    }

    public void setPrizeAmount(String prizeAmount) {
        this.prizeAmount = prizeAmount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAssetUrl() {
        return assetUrl;
    }

    public void setAssetUrl(String assetUrl) {
        this.assetUrl = assetUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(int gameVersion) {
        this.gameVersion = gameVersion;
    }

    public int getGameEngine() {
        return gameEngine;
    }

    public void setGameEngine(int gameEngine) {
        this.gameEngine = gameEngine;
    }
}

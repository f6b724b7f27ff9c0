/*
 * Holds the summary of one contest as it appears in a contest list. It is also the type that
 * ContestDetailsResponse.createContestModel builds. Gson fills it from upper-case JSON keys. Its
 * fields are package-private, so code in the same package may write them without the setters.
 * Initializers give played, hotDeal and userHash defaults that apply whenever their keys are
 * absent.
 */
package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContestModel implements Serializable {
    @SerializedName("CONTEST_ID")
    String contestId;
    @SerializedName("NAME")
    String contestTitle;
    /**
     * Defaults to 0 when TICKET_PRICE is absent. Unlike ContestDetailsResponse, there are no
     * coupon or discount fields here to adjust the price.
     */
    @SerializedName("TICKET_PRICE")
    int ticketPrice = 0;
    @SerializedName("WALLET_AMOUNT_USABLE")
    float walletAmountUsable;
    @SerializedName("TICKET_COUNT")
    int ticketCount;
    @SerializedName("END_TIME")
    long endTime;
    @SerializedName("IMG_URL1")
    String imgUrl1;
    @SerializedName("IMG_URL2")
    String imgUrl2;
    /**
     * Stored as a float here, while ContestParticipant keeps its AMOUNT as a string.
     */
    @SerializedName("WINNING_AMOUNT")
    float winningAmount;
    @SerializedName("CONTEST_TYPE")
    String contestType;
    @SerializedName("WINNERS_GENERATED")
    boolean winnerGenerated;

    /**
     * Only IS_CONTEST_ENDED is read here. ContestDetailsResponse also accepts CONTEST_ENDED.
     */
    @SerializedName("IS_CONTEST_ENDED")
    boolean contestEnded;
    /**
     * Both flags default to false. A list entry without PLAYED or IS_HOT therefore counts as not
     * played and not hot.
     */
    @SerializedName("PLAYED")
    boolean played = false;
    @SerializedName("IS_HOT")
    boolean hotDeal = false;
    /**
     * Defaults to the string "0" rather than null. It is null only if the JSON gives an explicit
     * null or setUserHash(null) is called. createContestModel does not copy it, so models built
     * that way always hold "0".
     */
    @SerializedName("RANDHASH")
    String userHash = "0";


    public String getContestTitle() {
        return contestTitle;
    }

    public void setContestTitle(String contestTitle) {
        this.contestTitle = contestTitle;
    }

    public int getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }

    public void setImgUrl1(String imgUrl1) {
        this.imgUrl1 = imgUrl1;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public String getContestType() {
        return contestType;
    }

    public void setContestType(String contestType) {
        this.contestType = contestType;
    }

    public boolean isWinnerGenerated() {
        return winnerGenerated;
    }

    public void setWinnerGenerated(boolean winnerGenerated) {
        this.winnerGenerated = winnerGenerated;
    }

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public String getUserHash() {
        return userHash;
    }

    public void setUserHash(String userHash) {
        this.userHash = userHash;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public float getWinningAmount() {
        return winningAmount;
    }

    public void setWinningAmount(float winningAmount) {
        this.winningAmount = winningAmount;
    }

    public boolean isContestEnded() {
        return contestEnded;
    }

    public void setContestEnded(boolean contestEnded) {
        this.contestEnded = contestEnded;
    }

    public boolean isHotDeal() {
        return hotDeal;
    }

    public void setHotDeal(boolean hotDeal) {
        this.hotDeal = hotDeal;
    }

    public float getWalletAmountUsable() {
        return walletAmountUsable;
    }

    public void setWalletAmountUsable(float walletAmountUsable) {
        this.walletAmountUsable = walletAmountUsable;
    }
}

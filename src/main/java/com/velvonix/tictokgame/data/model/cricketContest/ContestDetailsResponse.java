/*
 * Holds the full detail record of one contest, filled by Gson from a JSON object whose upper-case
 * keys are mapped by the SerializedName annotations. Besides the summary fields it carries ticket
 * limits and sales, wallet and payment figures, coupon data, an amount breakup and the participant
 * list. Callers mostly read it through getters. createContestModel then narrows it to a
 * ContestModel by copying only the summary fields. Because the class has an implicit no-arg
 * constructor, Gson runs the field initializers, so keys missing from the JSON keep the defaults
 * written here.
 */
package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.AmountBreakup;

import java.io.Serializable;
import java.util.ArrayList;

public class ContestDetailsResponse implements Serializable {
    @SerializedName("NAME")
    String contestTitle;
    /**
     * Defaults to 0 when TICKET_PRICE is absent. It is an int here, so a fractional price in the
     * JSON would not fit this field.
     */
    @SerializedName("TICKET_PRICE")
    int ticketPrice = 0;
    @SerializedName("END_TIME")
    long endTime;
    @SerializedName("IMG_URL1")
    String imgUrl1;
    @SerializedName("IMG_URL2")
    String imgUrl2;
    @SerializedName("RULES_URL")
    String helpUrl;
    @SerializedName("TICKET_COUNT")
    int ticketCount;
    @SerializedName("MAX_TICKET_ALLOWED_COUNT")
    int maxTicketAllowed;
    /**
     * Read from a different key than maxTicketAllowed. Nothing in this class relates the two
     * values.
     */
    @SerializedName("MAX_TICKET_ALLOWED_CONTEST_COUNT")
    int contestMaxTicketCount;
    @SerializedName("TICKETS_SOLD")
    int contestTicketSold;
    /**
     * The prize pool and the game winning amount arrive as strings, while the user's earnings and
     * the wallet figures arrive as floats. Callers must parse the string fields before doing any
     * arithmetic.
     */
    @SerializedName("PRIZE_POOL")
    String prizePool;
    @SerializedName("USER_EARNINGS")
    float userWinningAmount;
    @SerializedName("GAME_WINNING_AMOUNT")
    String gameWinningAmount;
    @SerializedName("WALLET_AMOUNT_USABLE")
    float walletAmountUsable;
    @SerializedName("WINNERS_GENERATED")
    boolean winnerGenerated;
    /**
     * Either key fills this flag on reading. On writing, Gson emits only CONTEST_ENDED.
     */
    @SerializedName(value = "CONTEST_ENDED", alternate = {"IS_CONTEST_ENDED"})
    boolean contestEnded;
    @SerializedName("WALLET_USED_AMOUNT")
    float walletUsedAmount;
    @SerializedName("PAY_AMOUNT")
    float payableAmount;
    /**
     * Stays null when PARTICIPANTS is missing. The getter returns this same list, so changes made
     * by callers show up in this object.
     */
    @SerializedName("PARTICIPANTS")
    ArrayList<ContestParticipant> participants;
    @SerializedName("CONTEST_ID")
    String contestId;
    @SerializedName("CONTEST_TYPE")
    String contestType;
    @SerializedName("WALLET_AMOUNT_USES")
    AmountBreakup amountBreakup;
    /**
     * These defaults hold only when the key is absent. An explicit JSON null would still set the
     * coupon strings to null.
     */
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

    public ArrayList<ContestParticipant> getParticipants() {
        return participants;
    }

    public void setParticipants(ArrayList<ContestParticipant> participants) {
        this.participants = participants;
    }

    public float getUserWinningAmount() {
        return userWinningAmount;
    }

    public void setUserWinningAmount(float userWinningAmount) {
        this.userWinningAmount = userWinningAmount;
    }

    public float getWalletAmountUsable() {
        return walletAmountUsable;
    }

    public void setWalletAmountUsable(float walletAmountUsable) {
        this.walletAmountUsable = walletAmountUsable;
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

    public String getContestType() {
        return contestType;
    }

    public void setContestType(String contestType) {
        this.contestType = contestType;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public boolean isContestEnded() {
        return contestEnded;
    }

    public void setContestEnded(boolean contestEnded) {
        this.contestEnded = contestEnded;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getGameWinningAmount() {
        return gameWinningAmount;
    }

    public void setGameWinningAmount(String gameWinningAmount) {
        this.gameWinningAmount = gameWinningAmount;
    }

    public int getMaxTicketAllowed() {
        return maxTicketAllowed;
    }

    public void setMaxTicketAllowed(int maxTicketAllowed) {
        this.maxTicketAllowed = maxTicketAllowed;
    }

    public int getContestMaxTicketCount() {
        return contestMaxTicketCount;
    }

    public void setContestMaxTicketCount(int contestMaxTicketCount) {
        this.contestMaxTicketCount = contestMaxTicketCount;
    }

    public int getContestTicketSold() {
        return contestTicketSold;
    }

    public void setContestTicketSold(int contestTicketSold) {
        this.contestTicketSold = contestTicketSold;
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

    public String getPrizePool() {
        return prizePool;
    }

    public void setPrizePool(String prizePool) {
        this.prizePool = prizePool;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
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

    /**
     * Builds a new ContestModel from the summary fields only: id, type, title, both image URLs,
     * the ended flag, end time, ticket price, ticket count and the winners flag. Fields it does
     * not copy keep ContestModel's own defaults. For example, a details object with ticketPrice
     * 10, ticketCount 3 and walletAmountUsable 5.0 yields a model whose getTicketPrice is 10 and
     * getTicketCount is 3, but whose getWalletAmountUsable is 0.0, isPlayed is false and
     * getUserHash is "0". Each call returns a fresh model, and later changes to this object do not
     * reach it.
     */
    public ContestModel createContestModel() {
        ContestModel model = new ContestModel();
        model.setContestId(contestId);
        model.setContestType(contestType);
        model.setContestTitle(getContestTitle());
        model.setImgUrl1(imgUrl1);
        model.setImgUrl2(imgUrl2);
        // These fields are package-private in ContestModel, which shares this package, so they are
        // assigned directly without setters.
        model.contestEnded = contestEnded;
        model.endTime = endTime;
        model.ticketPrice = ticketPrice;
        model.ticketCount = ticketCount;
        model.winnerGenerated = winnerGenerated;
        return model;
    }

    public AmountBreakup getAmountBreakup() {
        return amountBreakup;
    }

    public void setAmountBreakup(AmountBreakup amountBreakup) {
        this.amountBreakup = amountBreakup;
    }
}

/*
 * Holds a user's contest entry in either form. It carries quiz answers as question and option id
 * pairs, and fantasy picks as a player id list with captain, vice-captain and team name, plus the
 * contest id, type and coupon. Field initializers give the coupon, captain and name fields
 * defaults, which the explicit no-arg constructor keeps in place for both callers and Gson.
 */
package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContestResponseNew {
    @SerializedName("USER_CONTEST_ID")
    String userContestId;
    @SerializedName("CONTEST_ID")
    String contestId;
    @SerializedName("CONTEST_TYPE")
    String contestType;
    @SerializedName("RESPONSES")
    ArrayList<Response> questionResponse;
    @SerializedName("PLAYER_IDS")
    ArrayList<String> playerList;
    /**
     * Defaults to an empty code and 0 amount, so an entry without a coupon still serializes both
     * keys with those values.
     */
    @SerializedName("COUPON_CODE")
    String couponCode = "";
    @SerializedName("COUPON_AMOUNT")
    float couponAmount = 0f;

    public ContestResponseNew() {
    }

    public void setUserContestId(String userContestId) {
        this.userContestId = userContestId;
    }

    public void setQuestionResponse(ArrayList<Response> questionResponse) {
        this.questionResponse = questionResponse;
    }

    public String getUserContestId() {
        return userContestId;
    }

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public float getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(float couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getContestType() {
        return contestType;
    }

    public void setContestType(String contestType) {
        this.contestType = contestType;
    }

    /**
     * Returns the live list, or null if nothing was set or parsed. Adding to it changes what this
     * object serializes.
     */
    public ArrayList<Response> getQuestionResponse() {
        return questionResponse;
    }

    public ArrayList<String> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(ArrayList<String> playerList) {
        this.playerList = playerList;
    }

    /**
     * A non-static inner class, like the one in ContestResponse. It must be created through an
     * existing ContestResponseNew instance.
     */
    public class Response {
        @SerializedName("QID")
        String questionId;
        @SerializedName("OPTID")
        String optionId;

        public Response(String questionID, String optionID) {
            this.questionId = questionID;
            this.optionId = optionID;
        }
    }

    /**
     * The captain and vice-captain ids default to the string "0", and the name to an empty string.
     * FantasyRequest uses empty strings instead, so the two request shapes differ when these are
     * left unset. These fields are declared after the inner class, but Gson still maps them by
     * their annotations.
     */
    @SerializedName("IS_CAPTAIN")
    String captainId = "0";
    @SerializedName("IS_VICE_CAPTAIN")
    String viceCaptain = "0";
    @SerializedName("NAME")
    String name = "";

    public String getCaptainId() {
        return captainId;
    }

    public void setCaptainId(String captainId) {
        this.captainId = captainId;
    }

    public String getViceCaptain() {
        return viceCaptain;
    }

    public void setViceCaptain(String viceCaptain) {
        this.viceCaptain = viceCaptain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

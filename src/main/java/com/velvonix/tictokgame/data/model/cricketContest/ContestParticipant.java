/*
 * Describes one entrant of a contest: name, picture, ticket counts, location, score, rank, amount
 * and a hash value. Several keys have alternates, so the same class parses participant entries
 * that use either naming. It is used for participant lists and for the USER_INFO blocks of the
 * quiz and fantasy responses. Score, rank and amount stay as strings, so any ordering or
 * arithmetic needs parsing first.
 */
package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContestParticipant implements Serializable {
    @SerializedName("REGISTRATIONID_OLD")
    private String regId;
    @SerializedName("NAME")
    private String name;
    /**
     * Either FB_IMG or IMG_URL fills the picture URL. On writing, only the first name in each such
     * pair is emitted.
     */
    @SerializedName(value = "FB_IMG",alternate = "IMG_URL")
    private String profileUrl;
    /**
     * TICKETS_COUNT and TICKETS_PURCHASED both land here. If neither key is present, the count
     * stays 0.
     */
    @SerializedName(value = "TICKETS_COUNT",alternate = "TICKETS_PURCHASED")
    private int ticketCount;
    @SerializedName("TICKETS_WON")
    private int ticketWon;
    @SerializedName("COUNTRY")
    private String country;
    @SerializedName("CITY")
    private String city;
    /**
     * Score, rank and amount are strings, so comparing them as text misorders numbers. For
     * example, rank "10" sorts before "9". Parse them first when sorting or summing.
     */
    @SerializedName("SCORE")
    private String score;
    @SerializedName("RANK")
    private String rank;
    @SerializedName("AMOUNT")
    private String winningAmount;
    /**
     * Accepts UHASH or RANDHASH. RANDHASH is the same key that fills ContestModel's userHash.
     */
    @SerializedName(value = "UHASH",alternate = "RANDHASH")
    private String uHash;

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getWinningAmount() {
        return winningAmount;
    }

    public void setWinningAmount(String winningAmount) {
        this.winningAmount = winningAmount;
    }

    public String getuHash() {
        return uHash;
    }

    public void setuHash(String uHash) {
        this.uHash = uHash;
    }

    public int getTicketWon() {
        return ticketWon;
    }

    public void setTicketWon(int ticketWon) {
        this.ticketWon = ticketWon;
    }
}

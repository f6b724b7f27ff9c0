/*
 * Holds one user's entry for a deal as read from a JSON response. Gson fills each field from the
 * key named in its SerializedName annotation, and the getters and setters only read or replace
 * those fields without checks. Implementing Serializable lets a whole entry be written with Java
 * object serialization, so any field type added later must be serializable too.
 */
package com.velvonix.tictokgame.model.Users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDealModel implements Serializable {

    /**
     * The fields are package-private and are set by Gson through reflection, so the Java names can
     * change freely but the annotation strings must match the response keys exactly.
     */
    @SerializedName("USERID")
    String userId;

    /**
     * RANKING and PLAY_RANK are separate keys: getRanking returns the first and getRank returns
     * the second.
     */
    @SerializedName("RANKING")
    int ranking;

    @SerializedName("NAME")
    String name;

    @SerializedName("STATENAME")
    String state;

    @SerializedName("CITY")
    String city;

    @SerializedName("COUNTRYNAME")
    String country;

    @SerializedName("PLAY_RANK")
    int rank;

    @SerializedName("PRIZE")
    String prize;

    @SerializedName("FB_IMAGE")
    String profileImageUrl;

    /**
     * TOTAL_CORRECT is declared as boolean here, while UserRankModel keeps the same key as a
     * String, so the two models expect different JSON value types for it.
     */
    @SerializedName("TOTAL_CORRECT")
    boolean totalCorrect;

    @SerializedName("TOTAL_PLAYED")
    String totalPlayed;

    /**
     * This is a boxed Long, so it stays null when TOTAL_TIME is missing, whereas missing int
     * fields read as 0. Callers that unbox it must handle null first.
     */
    @SerializedName("TOTAL_TIME")
    Long dealCompletedTime;

    public Long getDealCompletedTime() {
        return dealCompletedTime;
    }

    public void setDealCompletedTime(Long dealCompletedTime) {
        this.dealCompletedTime = dealCompletedTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public boolean isTotalCorrect() {
        return totalCorrect;
    }

    public void setTotalCorrect(boolean totalCorrect) {
        this.totalCorrect = totalCorrect;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTotalPlayed() {
        return totalPlayed;
    }

    public void setTotalPlayed(String totalPlayed) {
        this.totalPlayed = totalPlayed;
    }
}

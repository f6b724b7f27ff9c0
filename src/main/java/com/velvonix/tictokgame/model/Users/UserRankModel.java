/*
 * Represents one ranked user entry parsed by Gson from the keys in the annotations. It can be
 * written with Java serialization, and its accessors read or replace fields without checks.
 */
package com.velvonix.tictokgame.model.Users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserRankModel implements Serializable {

    @SerializedName("USERID")
    String userId;

    @SerializedName("NAME")
    String name;

    @SerializedName("AMOUNT")
    String amount;

    /**
     * USER_RANK is kept as a String, while UserDealModel reads its ranks as int, so sorting by
     * this value needs parsing first.
     */
    @SerializedName("USER_RANK")
    String userRank;

    @SerializedName("FB_IMAGE")
    String profileImageUrl;

    /**
     * TOTAL_CORRECT is a String here, whereas UserDealModel declares the same key as boolean.
     */
    @SerializedName("TOTAL_CORRECT")
    String totalCorrect;

    @SerializedName("TOTAL_PLAYED")
    String totalPlayed;

    /**
     * This is a primitive long, unlike the boxed Long in UserDealModel, so a missing TOTAL_TIME
     * reads as 0 instead of null.
     */
    @SerializedName("TOTAL_TIME")
    long totalTime;

    /**
     * GSCORE is read as an int, so the JSON value must fit in an int for parsing to succeed.
     */
    @SerializedName("GSCORE")
    int score;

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

    public String getUserRank() {
        return userRank;
    }

    public void setUserRank(String userRank) {
        this.userRank = userRank;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotalCorrect() {
        return totalCorrect;
    }

    public void setTotalCorrect(String totalCorrect) {
        this.totalCorrect = totalCorrect;
    }

    public String getTotalPlayed() {
        return totalPlayed;
    }

    public void setTotalPlayed(String totalPlayed) {
        this.totalPlayed = totalPlayed;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}

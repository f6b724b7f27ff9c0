/*
 * Carries a user's profile as Gson parses it from the user_profileV2Result object of
 * UserProfileResponse, filling each field from the key in its annotation. Only
 * setLeaderboardEarning can change a value afterwards; every other member is a getter, so the data
 * comes solely from deserialization. Unlike the deal and rank models, this class is not
 * Serializable.
 */
package com.velvonix.tictokgame.model.Users;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.model.InterestModel;
import com.velvonix.tictokgame.model.UserDetails;

import java.util.ArrayList;

public class UserProfileModel {

    @SerializedName("NAME")
    String name;

    /**
     * This is a primitive long, so a response without REGISTRATION_DATE leaves it at 0 rather than
     * null.
     */
    @SerializedName("REGISTRATION_DATE")
    long registrationDate;

    @SerializedName("CITY")
    String city;

    @SerializedName("FB_IMAGE")
    String imageUrl;

    /**
     * The level and all earning and count figures are kept as strings, so any arithmetic or
     * comparison on them needs the caller to parse them first.
     */
    @SerializedName("USER_LEVEL")
    String userLevel;

    @SerializedName("TOTAL_EARNING")
    String totalEarning;

    @SerializedName("REFERRAL_EARNING")
    String referralEarning;

    @SerializedName("CHALLENGES_EARNING")
    String challengesEarning;

    @SerializedName("BOOSTER_EARNING")
    String boosterEarning;

    @SerializedName("LB_EARNING")
    String leaderboardEarning;

    @SerializedName("DEALS_WON")
    String dealsWon;

    @SerializedName("FRIENDS_REFERRED")
    String friendsReferred;

    @SerializedName("CORRECT_CHALLENGES")
    String correctChallenges;

    @SerializedName("PLAYED_CHALLENGES")
    String playedChallenges;

    /**
     * This is a primitive double, so a missing DISTANCE reads as 0.0 and cannot be told apart from
     * a real zero.
     */
    @SerializedName("DISTANCE")
    double userDistance;

    /**
     * INTERESTS holds only integer ids and INTERESTS_LIST holds full InterestModel entries. The
     * two lists are read independently, and this class never links one to the other.
     */
    @SerializedName("INTERESTS")
    ArrayList<Integer> userInterestList;

    @SerializedName("INTERESTS_LIST")
    ArrayList<InterestModel> allInterestList;

    /**
     * Each list is null when its key is absent. The getters return the same list instances, so a
     * change a caller makes is seen by every other holder of this model.
     */
    @SerializedName("USER_FRIENDS")
    ArrayList<UserDetails> userFriendsList;

    public long getRegistrationDate() {
        return registrationDate;
    }

    public String getCity() {
        return city;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getTotalEarning() {
        return totalEarning;
    }

    public String getReferralEarning() {
        return referralEarning;
    }

    public String getChallengesEarning() {
        return challengesEarning;
    }

    public String getBoosterEarning() {
        return boosterEarning;
    }

    public String getDealsWon() {
        return dealsWon;
    }

    public String getFriendsReferred() {
        return friendsReferred;
    }

    public String getCorrectChallenges() {
        return correctChallenges;
    }

    public String getPlayedChallenges() {
        return playedChallenges;
    }

    public double getUserDistance() {
        return userDistance;
    }

    public ArrayList<Integer> getUserInterestList() {
        return userInterestList;
    }

    public String getName() {
        return name;
    }

    public ArrayList<InterestModel> getAllInterestList() {
        return allInterestList;
    }

    public String getLeaderboardEarning() {
        return leaderboardEarning;
    }

    public void setLeaderboardEarning(String leaderboardEarning) {
        this.leaderboardEarning = leaderboardEarning;
    }

    public ArrayList<UserDetails> getUserFriendsList() {
        return userFriendsList;
    }
}

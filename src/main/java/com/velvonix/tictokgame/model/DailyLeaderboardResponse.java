/*
 * Gson-mapped page of the daily leaderboard, read under daily_leaderboardResult. Model holds the
 * ranked user list from LIST and the current user's own entry from MY_DETAILS, and each one has a
 * getter and a setter.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.model.Users.UserRankModel;

import java.io.Serializable;
import java.util.List;

public class DailyLeaderboardResponse implements Serializable {
    @SerializedName("daily_leaderboardResult")
    public Model mModel;

    /**
     * Returns null when the JSON had no daily_leaderboardResult key, because Gson then leaves
     * mModel unset.
     */
    public Model getModel() {
        return mModel;
    }

    public class Model implements Serializable {
        @SerializedName("LIST")
        List<UserRankModel> dailyLeaderboard;
        @SerializedName("MY_DETAILS")
        UserRankModel myDetails;

        public List<UserRankModel> getDailyLeaderboard() {
            return dailyLeaderboard;
        }

        public void setDailyLeaderboard(List<UserRankModel> dailyLeaderboard) {
            this.dailyLeaderboard = dailyLeaderboard;
        }

        public UserRankModel getMyDetails() {
            return myDetails;
        }

        public void setMyDetails(UserRankModel myDetails) {
            this.myDetails = myDetails;
        }
    }
}

/*
 * Request body that sends a page index and a past value under DAILY_LEADERBOARD. Both are set once
 * by the constructor and can then be read back only through the Model getters.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DailyLeaderboardRequest implements Serializable {
    public DailyLeaderboardRequest(int pageIndex, int past) {
        this.model.pageIndex = pageIndex;
        model.past = past;
    }

    /**
     * Private, and the outer class has no getter, so Gson serialization is the only route to these
     * values.
     */
    @SerializedName("DAILY_LEADERBOARD")
    private Model model = new Model();

    public class Model implements Serializable {
        @SerializedName("PAGEINDEX")
        int pageIndex;
        @SerializedName("PAST")
        int past;

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPast() {
            return past;
        }
    }
}

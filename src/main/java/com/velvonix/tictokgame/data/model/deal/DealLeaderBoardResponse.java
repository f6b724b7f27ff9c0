/*
 * Parses the user_deal_rankResult reply into a LeaderBoard: a list of UserDealModel entries, the
 * user's total time and the play rank. The two shortcut methods read the time and rank from that
 * LeaderBoard.
 */
package com.velvonix.tictokgame.data.model.deal;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.BaseModel;
import com.velvonix.tictokgame.model.Users.UserDealModel;

import java.util.List;

public class DealLeaderBoardResponse extends BaseModel {
    @SerializedName("user_deal_rankResult")
    LeaderBoard leaderBoard;

    public LeaderBoard getLeaderBoard() {
        return leaderBoard;
    }

    /**
     * Throws NullPointerException when the reply has no user_deal_rankResult. It returns null when
     * TOTAL_TIME was absent, because the value is a boxed Long.
     */
    public Long getDealCompletedTime() {
        return getLeaderBoard().getDealCompletedTime();
    }
    /**
     * If PLAY_RANK is absent, the rank reads as 0. This also throws NullPointerException when the
     * leaderboard itself is missing.
     */
    public int getRank() {
        return getLeaderBoard().getRank();
    }

    public class LeaderBoard {
        @SerializedName("LIST")
        private List<UserDealModel> userList;

        @SerializedName("TOTAL_TIME")
        Long totalTime;

        @SerializedName("PLAY_RANK")
        int rank;

        public List<UserDealModel> getUserList() {
            return userList;
        }
        public Long getDealCompletedTime() {
            return totalTime;
        }

        public int getRank() {
            return rank;
        }
    }
}

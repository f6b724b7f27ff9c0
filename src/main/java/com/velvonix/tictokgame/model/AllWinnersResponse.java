/*
 * Gson response wrapper for a ranked winners list, read under tourdeal_userranksResult. Winner
 * holds the ranked users, the current user's own rank entry and the next page index for loading
 * more results.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.model.Users.UserRankModel;

import java.io.Serializable;
import java.util.List;

public class AllWinnersResponse implements Serializable {
    @SerializedName("tourdeal_userranksResult")
    public Winner mWinner;

    public Winner getmWinner() {
        return mWinner;
    }

    public class Winner implements Serializable {
        @SerializedName("RANKS")
        public List<UserRankModel> winnersList;
        @SerializedName("MY_RANK")
        public UserRankModel myDetails;
        /**
         * Page index to send when fetching the next batch of ranks. It is a primitive, so it stays
         * 0 when NEXT_PAGEINDEX is absent.
         */
        @SerializedName("NEXT_PAGEINDEX")
        public int nextPage;

        public List<UserRankModel> getWinnersList() {
            return winnersList;
        }

        public UserRankModel getMyDetails() {
            return myDetails;
        }
    }
}

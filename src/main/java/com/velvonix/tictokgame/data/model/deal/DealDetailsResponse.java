/*
 * Parses the deal_detailsResult reply into an inner Model that extends BaseModel. The Model adds
 * the deal's schedule, question count, type, title, winner and player totals, prize pool, the
 * user's leaderboard entry and its winner rank ranges. Callers can get that Model directly through
 * getModel, or as a generic BaseModel through BaseModelInterface. Any key missing from the reply
 * leaves its field at the Java default: 0, false or null.
 */
package com.velvonix.tictokgame.data.model.deal;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.Base.BaseModelInterface;
import com.velvonix.tictokgame.data.model.BaseModel;

import java.util.ArrayList;

public class DealDetailsResponse implements BaseModelInterface {
    @SerializedName("deal_detailsResult")
    public Model model;

    public Model getModel() {
        return model;
    }

    /**
     * The cast is unchecked, so the caller's target type decides V. For example,
     * "DealDetailsResponse.Model m = r.getBaseModel();" works. Assigning the result to an
     * unrelated BaseModel subclass throws ClassCastException at the call site. The method returns
     * null when the reply had no deal_detailsResult.
     */
    @Override
    public  <V extends BaseModel>V getBaseModel() {
        return (V) this.model;
    }

    /**
     * Because this is a non-static inner class, Gson creates each instance without a
     * DealDetailsResponse instance behind it. It inherits every BaseModel field and adds the deal
     * fields below.
     */
    public class Model extends BaseModel {

        /**
         * STARTING_DATE is read as a long. It has the same type as the server time in
         * UserDealInfoResponse, so the two can be compared directly.
         */
        @SerializedName("STARTING_DATE")
        long startDate;

        @SerializedName("DEAL_DURATION")
        int duration;

        @SerializedName("PLAYED")
        boolean played;

        @SerializedName("NO_OF_QUESTION")
        int questionCount;

        @SerializedName("DEAL_TYPE")
        int dealType;

        /**
         * This field reuses the LeaderBoard type from DealLeaderBoardResponse, so the user's rank,
         * total time and user list here have the same shape as in that reply.
         */
        @SerializedName("DEAL_USER_RANK")
        DealLeaderBoardResponse.LeaderBoard leaderBoard;

        /**
         * Each entry links a span of ranks to a prize; this is null when the reply has no
         * WINNER_RANGE.
         */
        @SerializedName("WINNER_RANGE")
        ArrayList<WinnerRangeModel> winnerRange;

        @SerializedName("DEALSTITLE")
        String dealTitle;

        /**
         * Outside code reaches this field only through getDealWinnerCounts and
         * setDealWinnerCounts.
         */
        @SerializedName("TOTAL_WINNERS")
        int totalWinners;

        /**
         * The DEAL_PRICE key fills the field named prizePool.
         */
        @SerializedName("DEAL_PRICE")
        int prizePool;

        @SerializedName("TOTAL_PLAYERS")
        int totalPlayers;

        @SerializedName("TOTAL_ATTEMPTS")
        int totalAttempts;

        /**
         * Returns TOTAL_WINNERS; the accessor name differs from the field name.
         */
        public int getDealWinnerCounts() {
            return totalWinners;
        }

        /**
         * Like the other setters here, this changes only the parsed object in memory and does not
         * update the server.
         */
        public void setDealWinnerCounts(int dealWinnerCounts) {
            this.totalWinners = dealWinnerCounts;
        }

        public DealLeaderBoardResponse.LeaderBoard getLeaderBoard() {
            return leaderBoard;
        }

        public void setLeaderBoard(DealLeaderBoardResponse.LeaderBoard leaderBoard) {
            this.leaderBoard = leaderBoard;
        }


        public ArrayList<WinnerRangeModel> getWinnerRange() {
            return winnerRange;
        }

        public void setWinnerRange(ArrayList<WinnerRangeModel> winnerRange) {
            this.winnerRange = winnerRange;
        }

        public String getDealTitle() {
            return dealTitle;
        }

        public void setDealTitle(String dealTitle) {
            this.dealTitle = dealTitle;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public boolean isPlayed() {
            return played;
        }

        public void setPlayed(boolean played) {
            this.played = played;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getDealType() {
            return dealType;
        }

        public void setDealType(int dealType) {
            this.dealType = dealType;
        }

        public int getPrizePool() {
            return prizePool;
        }

        public void setPrizePool(int prizePool) {
            this.prizePool = prizePool;
        }

        public int getTotalPlayers() {
            return totalPlayers;
        }

        public void setTotalPlayers(int totalPlayers) {
            this.totalPlayers = totalPlayers;
        }

        public int getTotalAttempts() {
            return totalAttempts;
        }

        public void setTotalAttempts(int totalAttempts) {
            this.totalAttempts = totalAttempts;
        }

    }
}

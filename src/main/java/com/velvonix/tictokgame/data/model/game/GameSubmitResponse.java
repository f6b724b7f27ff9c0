/*
 * Holds the server's reply after a submission. It carries play counts and total score, deal and
 * play-time figures, whether play may continue, an optional popup URL and prize text, the player's
 * rank, per-question Answer results and the offered subscription packages. Gson fills the fields
 * by their SerializedName keys, so field order does not matter. The methods are plain getters and
 * setters with no derived values. Both this class and Answer are Serializable.
 */
package com.velvonix.tictokgame.data.model.game;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.model.SubscriptionPackege;

import java.io.Serializable;
import java.util.ArrayList;

public class GameSubmitResponse implements Serializable {


    @SerializedName("TOTAL_PLAYED")
    int totalPlayed;
    @SerializedName("TOTAL_CORRECT")
    int totalCorrect;
    /**
     * Kept as the raw long exactly as sent; no unit or conversion is applied here.
     */
    @SerializedName("DEAL_ENDDATE")
    long dealEndDate;
    /**
     * PACK_PLAY_DURATION and BAL_PLAY_DURATION are two separate raw longs, and nothing here
     * relates or combines them.
     */
    @SerializedName("PACK_PLAY_DURATION")
    long packPlayDuration;
    @SerializedName("BAL_PLAY_DURATION")
    long balPlayDuration;
    @SerializedName("CAN_PLAY")
    boolean canPlay;
    @SerializedName("POP_URL")
    String popupUrl;
    @SerializedName("RPRIZE")
    String prize;

    /**
     * Null when the ANSWERS key is missing, because no list is created by default.
     */
    @SerializedName("ANSWERS")
    public ArrayList<Answer> answers;

    @SerializedName("TOTAL_TIME")
    public long gameTime;

    /**
     * The rank arrives as text, not a number, and callers get it exactly as sent.
     */
    @SerializedName("PLAY_RANK")
    public String mUserRank;

    @SerializedName("SUBSCRIPTION_PACKAGES")
    public ArrayList<SubscriptionPackege> subscriptionPackages;

    public int getTotalPlayed() {
        return totalPlayed;
    }

    public void setTotalPlayed(int totalPlayed) {
        this.totalPlayed = totalPlayed;
    }

    public int getTotalCorrect() {
        return totalCorrect;
    }

    public void setTotalCorrect(int totalCorrect) {
        this.totalCorrect = totalCorrect;
    }

    public long getDealEndDate() {
        return dealEndDate;
    }

    public void setDealEndDate(long dealEndDate) {
        this.dealEndDate = dealEndDate;
    }

    public long getPackPlayDuration() {
        return packPlayDuration;
    }

    public void setPackPlayDuration(long packPlayDuration) {
        this.packPlayDuration = packPlayDuration;
    }

    public long getBalPlayDuration() {
        return balPlayDuration;
    }

    public void setBalPlayDuration(long balPlayDuration) {
        this.balPlayDuration = balPlayDuration;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public String getPopupUrl() {
        return popupUrl;
    }

    public void setPopupUrl(String popupUrl) {
        this.popupUrl = popupUrl;
    }

    public String getPrize() {
        return prize;
    }


    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<Answer> answers) {
        this.answers = answers;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public String getmUserRank() {
        return mUserRank;
    }

    public void setmUserRank(String mUserRank) {
        this.mUserRank = mUserRank;
    }


    public ArrayList<SubscriptionPackege> getSubscriptionPackages() {
        return subscriptionPackages;
    }

    public void setSubscriptionPackages(ArrayList<SubscriptionPackege> subscriptionPackages) {
        this.subscriptionPackages = subscriptionPackages;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    /**
     * Declared after the methods, but Gson maps it like every other field, because only the
     * SerializedName key matters.
     */
    @SerializedName("TOTAL_SCORE")
    int totalScore;

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Answer is a non-static inner class, so each Answer holds a hidden reference to its
     * GameSubmitResponse. Java serialization of an Answer therefore writes that outer object too,
     * and this succeeds only because the outer class is also Serializable.
     */
    public class Answer implements Serializable {

        @SerializedName("QUESTIONID")
        private String questionId;
        @SerializedName("DEALSID")
        private String dealId;
        @SerializedName("QUESTION_TYPENAME")
        private String typeTitle;
        /**
         * Read here as a JSON boolean, while GameSubmitRequest sends the same CORRECT_ANSWER key
         * as encrypted text.
         */
        @SerializedName("CORRECT_ANSWER")
        private boolean correctAnswer;
        @SerializedName("FACTS")
        private String fact;
        /**
         * Kept as the string received; nothing here parses it into a number.
         */
        @SerializedName("GSCORE")
        private String score;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        @SerializedName("ANSWER")
        private String answer = "";


        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getDealId() {
            return dealId;
        }

        public void setDealId(String dealId) {
            this.dealId = dealId;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getTypeTitle() {
            return typeTitle;
        }

        public void setTypeTitle(String typeTitle) {
            this.typeTitle = typeTitle;
        }

        public String getFact() {
            return fact;
        }

        public void setFact(String fact) {
            this.fact = fact;
        }

        public boolean isCorrectAnswer() {
            return correctAnswer;
        }

        public void setCorrectAnswer(boolean correctAnswer) {
            this.correctAnswer = correctAnswer;
        }
    }


}

/*
 * Collects the answers a player submits, serialized under AnswerData. Each Answer holds plain
 * question and deal ids. Its times, answer text, score and local check result are stored only as
 * the strings returned by RijndaelCrypt.encryptHelper, which is handed the deal id along with the
 * value. Every such setter reads getDealId(), so setDealId must be called before them; otherwise
 * null goes in as the deal id.
 */
package com.velvonix.tictokgame.data.model.game;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.util.RijndaelCrypt;

import java.util.ArrayList;

public class GameSubmitRequest {

    @SerializedName("AnswerData")
    public ArrayList<Answer> userAnswers = new ArrayList<>();


    public static class Answer {
        @SerializedName("QUESTIONID")
        private String questionId;

        @SerializedName("DEALSID")
        private String dealId;
        @SerializedName("STARTDATE")
        private String startTime;
        @SerializedName("ENDDATE")
        private String endTime;
        /**
         * Stays "" until setAnswer runs. setAnswer(null) encrypts the text "null", because
         * String.valueOf gives that for a null reference.
         */
        @SerializedName("ANSWER")
        private String answer = "";

        /**
         * Starts as true, so an Answer counts as completed unless setCompleted(false) is called.
         */
        @SerializedName("COMPLETED")
        private boolean completed = true;

        @SerializedName("GSCORE")
        private String score;
        @SerializedName("CORRECT_ANSWER")
        private String localVerifiedAnswers;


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

        public String getStartTime() {
            return startTime;
        }

        /**
         * The long becomes its decimal text before encryption, so 1500 is encrypted as "1500";
         * setEndTime does the same.
         */
        public void setStartTime(long startTime) {
            this.startTime = RijndaelCrypt.encryptHelper(getDealId(), String.valueOf(startTime));
        }


        public void setEndTime(long endTime) {
            this.endTime = RijndaelCrypt.encryptHelper(getDealId(), String.valueOf(endTime));

        }


        public void setAnswer(String answer) {
            this.answer = RijndaelCrypt.encryptHelper(getDealId(), String.valueOf(answer));
        }


        public void setLocalVerifiedAnswers(boolean localVerifiedAnswers) {
            // The boolean is sent as the encrypted word "true" or "false".
            String answer = (localVerifiedAnswers) ? "true" : "false";
            this.localVerifiedAnswers = RijndaelCrypt.encryptHelper(getDealId(), String.valueOf(answer));
        }

        public boolean isCompleted() {
            return completed;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }


        public void setScore(int score) {
            this.score = RijndaelCrypt.encryptHelper(getDealId(), String.valueOf(score));
        }

    }
}

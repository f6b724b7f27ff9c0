/*
 * Describes one question as Gson parses it from the Questions array of GameModel or GameModelNew.
 * It holds the question's type, text, image, answer options, grid size, timing, deal type and a
 * group of TOUR_ settings. Apart from setQuestionId, nothing here changes the object after
 * parsing. toString gives a text dump of only part of it.
 */
package com.velvonix.tictokgame.data.model.game;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Question {

    /**
     * TOUR_WICKETS, TOUR_THRESHOLD_SCORE, TOUR_OVERS and TOUR_LEVEL are read as ints, and each
     * becomes 0 when its key is absent.
     */
    @SerializedName("TOUR_WICKETS")
    private int tourWickets;

    @SerializedName("TOUR_THRESHOLD_SCORE")
    private int tourThresholdScore;

    @SerializedName("TOUR_OVERS")
    private int tourOver;

    @SerializedName("TOUR_LEVEL")
    private int tourLevel;

    @SerializedName("QUESTION_TYPENAME")
    private String typeTitle;

    @SerializedName("GRID_SIZE")
    private int gridSize;

    @SerializedName("QUESTION_IMAGE")
    private String questionImage;

    @SerializedName("QUESTION_TYPEID")
    private int typeId;

    @SerializedName("OPTIONS")
    private ArrayList<String> answerOptions;

    @SerializedName("QUESTIONID")
    private String questionId;

    @SerializedName("GAME_TIME")
    private int questionTime;

    /**
     * Filled from the TRANSITION_TIME key even though the field and its getter say transaction.
     * The JSON key, not the field name, decides the mapping.
     */
    @SerializedName("TRANSITION_TIME")
    private int transactionTime;

    @SerializedName("QUESTION")
    private String questionTitle;

    @SerializedName("DEALTYPE_ID")
    private int dealTypeId;

    public String getTypeTitle() {
        return typeTitle;
    }

    public int getGridSize() {
        return gridSize;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public int getTypeId() {
        return typeId;
    }

    public ArrayList<String> getAnswerOptions() {
        return answerOptions;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getQuestionTime() {
        return questionTime;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    /**
     * The only setter; it lets the question id be replaced after parsing.
     */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getTransactionTime() {
        return transactionTime;
    }

    public int getDealTypeId() {
        return dealTypeId;
    }

    public int getTourWickets() {
        return tourWickets;
    }

    public int getTourThresholdScore() {
        return tourThresholdScore;
    }

    public int getTourOver() {
        return tourOver;
    }

    public int getTourLevel() {
        return tourLevel;
    }

    @Override
    public String toString() {
        // Leaves out the four tour fields and dealTypeId. transactionTime follows questionTitle
        // with no comma and is followed by a lone quote, for example ...questionTitle =
        // 'Q1'transactionTime = 5'}.
        return "Question{" +
                "qUESTION_TYPENAME = '" + typeTitle + '\'' +
                ",gRID_SIZE = '" + gridSize + '\'' +
                ",qUESTION_IMAGE = '" + questionImage + '\'' +
                ",qUESTION_TYPEID = '" + typeId + '\'' +
                ",answerOptions = '" + answerOptions + '\'' +
                ",questionId = '" + questionId + '\'' +
                ",gAME_TIME = '" + questionTime + '\'' +
                ",questionTitle = '" + questionTitle + '\'' +
                "transactionTime = " + transactionTime +
                '\'' +
                "}";
    }
}

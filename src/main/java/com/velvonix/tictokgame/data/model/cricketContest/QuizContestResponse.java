/*
 * Holds a quiz contest as loaded for the user: the question list, the user contest id, a
 * registration value, the ended flag and the user's participant record. Gson fills all of it from
 * JSON. questions and userContestId are also public fields, so they can be reached without the
 * getters.
 */
package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class QuizContestResponse implements Serializable {
    /**
     * Filled from REGISTRATIONID. It is passed through as the string received.
     */
    @SerializedName("REGISTRATIONID")
    String encodedRegId;
    @SerializedName("IS_CONTEST_ENDED")
    boolean contestEnded;
    @SerializedName("USER_INFO")
    ContestParticipant userInfo;
    /**
     * Public, and the getter returns the same list. Edits through either path change this object.
     */
    @SerializedName("QUESTIONS")
    public ArrayList<QuizQuestion> questions;
    @SerializedName("USER_CONTEST_ID")
    public String userContestId;

    public String getUserContestId() {
        return userContestId;
    }

    public String getEncodedRegId() {
        return encodedRegId;
    }

    public ArrayList<QuizQuestion> getQuestions() {
        return questions;
    }

    public QuizContestResponse() {

    }

    public void setUserContestId(String userContestId) {
        this.userContestId = userContestId;
    }

    public void setEncodedRegId(String encodedRegId) {
        this.encodedRegId = encodedRegId;
    }

    public void setQuestions(ArrayList<QuizQuestion> questions) {
        this.questions = questions;
    }

    public boolean isContestEnded() {
        return contestEnded;
    }

    public void setContestEnded(boolean contestEnded) {
        this.contestEnded = contestEnded;
    }

    public ContestParticipant getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ContestParticipant userInfo) {
        this.userInfo = userInfo;
    }
}

/*
 * Holds a user's quiz answers: a user contest id plus a list of question and option id pairs. It
 * offers setters only, so it is built to be written out as JSON under the USER_CONTEST_ID and
 * RESPONSES keys.
 */
package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContestResponse {
    @SerializedName("USER_CONTEST_ID")
    String userContestId;
    @SerializedName("RESPONSES")
    ArrayList<Response> questionResponse;

    public void setUserContestId(String userContestId) {
        this.userContestId = userContestId;
    }

    public void setQuestionResponse(ArrayList<Response> questionResponse) {
        this.questionResponse = questionResponse;
    }

    /**
     * A non-static inner class. Each answer must be created through an existing ContestResponse
     * instance, for example response.new Response(questionId, optionId).
     */
    public class Response {
        @SerializedName("QID")
        String questionId;
        @SerializedName("OPTID")
        String optionId;

        /**
         * Both ids are stored as given, with no check for null or duplicates. The same question
         * added twice is sent twice.
         */
        public Response(String questionID, String optionID) {
            this.questionId = questionID;
            this.optionId = optionID;
        }
    }
}

/*
 * Wraps a ContestResponse under the key ContestResponse. The constructor leaves it null, so
 * callers assign contestResponse before serializing.
 */
package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;

public class QuizContestSubmitRequest {
    @SerializedName("ContestResponse")
    public ContestResponse contestResponse;
    public QuizContestSubmitRequest() {

    }
}

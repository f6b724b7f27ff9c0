/*
 * Builds the CREATE_QUESTIONREPORT request body: a Question that carries only the reported
 * question id.
 */
package com.velvonix.tictokgame.data.model.deal;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.game.Question;

public class ReportQuestionRequest {
    /**
     * The field initializer creates the Question before the constructor body runs, so
     * setQuestionId always has an object to fill.
     */
    @SerializedName("CREATE_QUESTIONREPORT")
    Question question = new Question();

    public ReportQuestionRequest(String questionId) {
        question.setQuestionId(questionId);
    }
}

/*
 * Builds the DEAL_PLAYED_SCORE request body, which carries the deal id, a total score and the
 * score list, wrapped in an inner Model.
 */
package com.velvonix.tictokgame.data.model.deal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealFullScoreRequest {

    @SerializedName("DEAL_PLAYED_SCORE")
    public Model model;

    public DealFullScoreRequest(String dealId, Integer score, List<Integer> scoreList) {
        model = new Model(dealId, score, scoreList);
    }

    class Model {
        @SerializedName("DEAL_ID")
        String dealId;
        @SerializedName("SCORE")
        int score;
        /**
         * The list passed to the constructor is stored as is, so Gson serializes whatever it holds
         * at the time of writing.
         */
        @SerializedName("SCORE_ARRAY")
        List<Integer> scoreList;

        /**
         * The Integer score is unboxed into an int, so passing null throws NullPointerException
         * here.
         */
        public Model(String dealId, Integer score, List<Integer> scoreList) {
            this.dealId = dealId;
            this.score = score;
            this.scoreList = scoreList;
        }
    }
}

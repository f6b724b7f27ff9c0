/*
 * Builds a rating submission, which Gson writes as RATING_SUBMIT holding RATING_GIVEN and
 * COMMENTS.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubmitRatingRequest implements Serializable {

    public RedeemModel getModel() {
        return model;
    }

    @SerializedName("RATING_SUBMIT")
    public RedeemModel model = new RedeemModel();

    /**
     * Both values go into the nested object created at field initialization. Under Gson's default
     * settings, a null comment is left out of the JSON.
     */
    public SubmitRatingRequest(int rating, String comment) {
        model.rating = rating;
        model.comments = comment;
    }

    public class RedeemModel implements Serializable {
        @SerializedName("RATING_GIVEN")
        private int rating;

        @SerializedName("COMMENTS")
        private String comments;
    }
}

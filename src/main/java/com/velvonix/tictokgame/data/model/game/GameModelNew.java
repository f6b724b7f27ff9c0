/*
 * Has the same shape as GameModel, but is read from the deal_questionsv2Result key. Both classes
 * parse their Questions array into the same Question type, and getQuestionList returns null when
 * that array is absent.
 */
package com.velvonix.tictokgame.data.model.game;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.BaseModel;

import java.util.ArrayList;

public class GameModelNew {

    @SerializedName("deal_questionsv2Result")
    public Model gameModel;


    public class Model extends BaseModel {
        @SerializedName("Questions")
        ArrayList<Question> questions;

        public ArrayList<Question> getQuestionList() {
            return questions;
        }
    }
}

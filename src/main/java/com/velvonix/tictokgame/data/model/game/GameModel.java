/*
 * Maps the deal_questionsResult object of a response, which carries the BaseModel fields plus a
 * Questions array. getQuestionList returns that list as Gson filled it, or null when the array is
 * absent.
 */
package com.velvonix.tictokgame.data.model.game;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.BaseModel;

import java.util.ArrayList;

public class GameModel {

    @SerializedName("deal_questionsResult")
    public Model gameModel;


    public class Model extends BaseModel   {
        @SerializedName("Questions")
        ArrayList<Question> questions;

        public ArrayList<Question> getQuestionList() {
            return questions;
        }
    }
}

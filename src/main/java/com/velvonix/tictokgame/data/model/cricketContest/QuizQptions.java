/*
 * Holds one answer option of a quiz question as Gson reads it from the server's upper-case keys:
 * its id, its text, whether it is the right answer and whether the user picked it. QuizQuestion
 * keeps a list of these options, and Serializable lets Java serialization carry them along with
 * it.
 */
package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuizQptions implements Serializable {
    @SerializedName("OPTIONID")
    String optionId;
    @SerializedName("OPTIONTEXT")
    String optionText;
    @SerializedName("IS_CORRECT")
    boolean correct;
    @SerializedName("USER_SELECTED")
    boolean userSelected;

    /**
     * isCorrected and setCorrected read and write the IS_CORRECT flag stored in correct, so the
     * accessor names do not match the field name.
     */
    public boolean isCorrected() {
        return correct;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public void setCorrected(boolean corrected) {
        correct = corrected;
    }

    public boolean isUserSelected() {
        return userSelected;
    }

    public void setUserSelected(boolean userSelected) {
        this.userSelected = userSelected;
    }


}

/*
 * Holds one quiz question parsed by Gson: its id, its text, an optional image URL and its list of
 * QuizQptions. The selection made on the client is kept in a separate nullable option id. Nothing
 * shown keeps that id in step with each option's own userSelected flag.
 */
package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class QuizQuestion implements Serializable {
    @SerializedName("QUESTIONID")
    String questionId;
    @SerializedName("QUESTIONTEXT")
    String title;
    @SerializedName("OPTIONS")
    ArrayList<QuizQptions> options;
    @SerializedName("IMAGE_URL")
    String imageUrl;
    public @Nullable
    String userSelectedOptionID;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in the question; it is
     * null when the reply had no OPTIONS key.
     */
    public ArrayList<QuizQptions> getOptions() {
        return options;
    }

    public @Nullable String getUserSelectedOptionID() {
        return userSelectedOptionID;
    }

    public void setUserSelectedOptionID(@Nullable String userSelectedOptionID) {
        this.userSelectedOptionID = userSelectedOptionID;
    }
}

/*
 * Holds a configuration read from JSON: the GAMES array becomes a list of GameTypeModel entries
 * and BAAZI_VIDEO_URL becomes a string. Java serialization of this object also writes every list
 * item, so those items must stay Serializable.
 */
package com.velvonix.tictokgame.model.winzobaazi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CydenoBaaziConfig implements Serializable {

    @SerializedName("GAMES")
    ArrayList<GameTypeModel> games;

    @SerializedName("BAAZI_VIDEO_URL")
    String baaziVideoUrl;

    public ArrayList<GameTypeModel> getmGames() {
        return games;
    }

    public void setmGames(ArrayList<GameTypeModel> mGames) {
        this.games = mGames;
    }

    public String getmBaaziVideoUrl() {
        return baaziVideoUrl;
    }

    public void setmBaaziVideoUrl(String mBaaziVideoUrl) {
        this.baaziVideoUrl = mBaaziVideoUrl;
    }
}

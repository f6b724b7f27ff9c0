/*
 * Describes one game entry: Gson sets its type id, orientation text and icon URL from the
 * annotated keys, and the accessors read or replace them without validation.
 */
package com.velvonix.tictokgame.model.winzobaazi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An item of the GAMES list in CydenoBaaziConfig. It must stay Serializable because that config is
 * Serializable.
 */
public class GameTypeModel implements Serializable {

    /**
     * This is a primitive int, so an entry without GAME_TYPE_ID reads as 0.
     */
    @SerializedName("GAME_TYPE_ID")
    int gameTypeId;

    /**
     * The orientation is free text, and nothing in this class restricts it to particular values.
     */
    @SerializedName("GAME_ORIENTATION")
    String gameOrientation;

    @SerializedName("GAME_ICON_URL")
    String imgUrl;

    public int getGameTypeId() {
        return gameTypeId;
    }

    public void setGameTypeId(int gameTypeId) {
        this.gameTypeId = gameTypeId;
    }

    public String getGameOrientation() {
        return gameOrientation;
    }

    public void setGameOrientation(String gameOrientation) {
        this.gameOrientation = gameOrientation;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

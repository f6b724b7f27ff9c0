/*
 * Gson mapping of one tournament game type: its id, title, image URL and total prize pool. Each
 * value is kept as the raw JSON string with plain accessors, and the class can be written with
 * Java serialization.
 */
package com.velvonix.tictokgame.data.model.tournament;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TournamentGamesType implements Serializable {
    /**
     * DEALTYPE_ID is read into a String, so a numeric id arrives as text, such as "3".
     */
    @SerializedName("DEALTYPE_ID")
    String gameType;
    @SerializedName("DEAL_TYPENAME")
    String gameTitle;
    @SerializedName("DEAL_TYPE_IMAGE")
    String imageUrl;
    /**
     * The prize pool stays a string; nothing here parses or formats it as a number.
     */
    @SerializedName("TOTAL_PRIZE_POOL")
    String totalPrizePool;

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTotalPrizePool() {
        return totalPrizePool;
    }

    public void setTotalPrizePool(String totalPrizePool) {
        this.totalPrizePool = totalPrizePool;
    }

}

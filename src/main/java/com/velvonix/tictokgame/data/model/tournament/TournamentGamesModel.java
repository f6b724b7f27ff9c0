/*
 * Maps a response's tour_dealsResult object onto Model, whose DEALS_LIST array becomes a list of
 * DealModelNew. getModel returns null when the key is absent. The list inside is likewise null
 * when DEALS_LIST is missing.
 */
package com.velvonix.tictokgame.data.model.tournament;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.BaseModel;
import com.velvonix.tictokgame.data.model.DealModelNew;

import java.io.Serializable;
import java.util.ArrayList;

public class TournamentGamesModel implements Serializable {
    @SerializedName("tour_dealsResult")
    public Model mModel;

    public Model getModel() {
        return mModel;
    }

    public class Model extends BaseModel implements Serializable {
        /**
         * Package-private; outside code reaches it only through getGamesList and setGamesList.
         */
        @SerializedName("DEALS_LIST")
        ArrayList<DealModelNew> gamesList;

        public ArrayList<DealModelNew> getGamesList() {
            return gamesList;
        }

        public void setGamesList(ArrayList<DealModelNew> gamesList) {
            this.gamesList = gamesList;
        }
    }
}

/*
 * Describes one team of a fantasy contest: an image URL and its players. Each Player holds a name,
 * a default name, a position, an id, a score, whether the user picked it, and captain and
 * vice-captain flags. Those flags change only through setAsCaptain, setAsViceCaptain and
 * setAsNormalPlayer.
 */
package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FantasyTeam {
    @SerializedName("IMG_URL")
    String imgUrl;
    @SerializedName("PLAYERS")
    ArrayList<Player> playerList;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ArrayList<Player> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(ArrayList<Player> playerList) {
        this.playerList = playerList;
    }

    /**
     * A non-static inner class. Gson fills instances from each PLAYERS entry, and code creating
     * one by hand needs an enclosing FantasyTeam.
     */
    public class Player {
        @SerializedName("NAME")
        String playerName;
        @SerializedName("DEFAULT_NAME")
        String DefaultName;
        @SerializedName("POSITION")
        int position;
        @SerializedName("PLAYER_ID")
        String playerId;
        @SerializedName("SCORE")
        float score;
        @SerializedName("USER_SELECTED")
        boolean userSelected;

        /**
         * These are booleans here, while ContestResponseNew sends IS_CAPTAIN and IS_VICE_CAPTAIN
         * as string ids.
         */
        @SerializedName("IS_CAPTAIN")
        boolean captain;
        @SerializedName("IS_VICE_CAPTAIN")
        boolean viceCaptain;

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        /**
         * Returns DefaultName, which is read from DEFAULT_NAME and is separate from playerName.
         */
        public String getDefaultNAme() {
            return DefaultName;
        }

        public void setDefaultNAme(String defaultNAme) {
            DefaultName = defaultNAme;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getPlayerId() {
            return playerId;
        }

        public void setPlayerId(String playerId) {
            this.playerId = playerId;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public boolean isUserSelected() {
            return userSelected;
        }

        public void setUserSelected(boolean userSelected) {
            this.userSelected = userSelected;
        }

        public boolean isViceCaptain() {
            return viceCaptain;
        }

        public boolean isCaptain() {
            return captain;
        }

        /**
         * Sets only the vice-captain flag and leaves captain as it was.
         */
        public void setAsViceCaptain() {
            this.viceCaptain = true;
        }

        /**
         * Sets only the captain flag. A player who was vice-captain keeps that flag too unless
         * setAsNormalPlayer runs first. For example, setAsViceCaptain and then setAsCaptain leaves
         * both isCaptain and isViceCaptain true.
         */
        public void setAsCaptain() {
            this.captain = true;
        }

        /**
         * The only way to clear either flag. It resets both together.
         */
        public void setAsNormalPlayer() {
            this.viceCaptain = false;
            this.captain = false;
        }
    }
}

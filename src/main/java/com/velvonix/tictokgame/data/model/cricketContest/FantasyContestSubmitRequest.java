/*
 * Builds the request body for submitting a fantasy team. It wraps a FantasyRequest under the key
 * FantasyResponse. The constructor creates the inner request, so callers fill it through request's
 * setters right after construction. FantasyRequest carries the user contest id, the chosen player
 * ids, a team name and the captain and vice-captain ids.
 */
package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FantasyContestSubmitRequest {
    @SerializedName("FantasyResponse")
    public FantasyRequest request;

    /**
     * A non-static inner class, so it needs an enclosing instance. The outer constructor supplies
     * one, which keeps request non-null after new.
     */
    public class FantasyRequest {
        @SerializedName("USER_CONTEST_ID")
        String userContestId;
        @SerializedName("PLAYER_IDS")
        ArrayList<String> playerList;
        @SerializedName("NAME")
        String name = "";

        /**
         * Captain and vice-captain default to empty strings. If they are not set, the body sends
         * empty values, not null.
         */
        @SerializedName("IS_CAPTAIN")
        String captainId = "";
        @SerializedName("IS_VICE_CAPTAIN")
        String viceCaptain = "";

        /**
         * The accessor names use "Contestid", but they read and write userContestId.
         */
        public String getUserContestid() {
            return userContestId;
        }

        public void setUserContestid(String userContestid) {
            this.userContestId = userContestid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<String> getPlayerList() {
            return playerList;
        }

        public void setPlayerList(ArrayList<String> playerList) {
            this.playerList = playerList;
        }

        public String getViceCaptain() {
            return viceCaptain;
        }

        public void setViceCaptain(String viceCaptain) {
            this.viceCaptain = viceCaptain;
        }

        public String getCaptainId() {
            return captainId;
        }

        public void setCaptainId(String captainId) {
            this.captainId = captainId;
        }
    }

    public FantasyContestSubmitRequest() {
        request = new FantasyRequest();
    }
}

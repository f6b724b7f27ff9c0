/*
 * Holds the data for a fantasy contest entry screen: the teams with their players, the saved team
 * name, the user contest id, a list of match point strings, a description, the per-team pick
 * limit, the ended flag and the user's own participant record. Gson fills every field from JSON.
 * Callers read it through getters and can overwrite it through setters.
 */
package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FantasyContestResponse {
    @SerializedName("TEAMS")
    ArrayList<FantasyTeam> teams;
    @SerializedName("NAME")
    String teamName;
    @SerializedName("USER_CONTEST_ID")
    String userContestId;
    /**
     * Each entry is a plain string. The class gives no structure to the values.
     */
    @SerializedName("MATCH_POINTS")
    ArrayList<String> matchPoints;
    @SerializedName("GAME_DESC")
    String gameDesc;
    /**
     * Stays 0 when MAX_PLAYER_PER_TEAM is absent. It is exposed under the getter and setter names
     * with MaxSelectedPlayerPerTeam, not under the field's name.
     */
    @SerializedName("MAX_PLAYER_PER_TEAM")
    int maxPlayerPerTeam;
    @SerializedName("IS_CONTEST_ENDED")
    boolean contestEnded;
    /**
     * Uses the same ContestParticipant shape as the participant lists. It is null if USER_INFO is
     * missing.
     */
    @SerializedName("USER_INFO")
    ContestParticipant userInfo;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getUserContestId() {
        return userContestId;
    }

    public void setUserContestId(String userContestId) {
        this.userContestId = userContestId;
    }

    public ArrayList<String> getMatchPoints() {
        return matchPoints;
    }

    public void setMatchPoints(ArrayList<String> matchPoints) {
        this.matchPoints = matchPoints;
    }

    public String getGameDesc() {
        return gameDesc;
    }

    public void setGameDesc(String gameDesc) {
        this.gameDesc = gameDesc;
    }

    public ArrayList<FantasyTeam> getTeams() {
        return teams;
    }

    public void setTeams(ArrayList<FantasyTeam> teams) {
        this.teams = teams;
    }

    public boolean isContestEnded() {
        return contestEnded;
    }

    public void setContestEnded(boolean contestEnded) {
        this.contestEnded = contestEnded;
    }

    public ContestParticipant getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ContestParticipant userInfo) {
        this.userInfo = userInfo;
    }

    public int getMaxSelectedPlayerPerTeam() {
        return maxPlayerPerTeam;
    }

    public void setMaxSelectedPlayerPerTeam(int maxSelectedPlayerPerTeam) {
        this.maxPlayerPerTeam = maxSelectedPlayerPerTeam;
    }
}

package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a contest's winners, with the user's own row (may be absent) for the header.
 */
public class WinnerListModel {
    @SerializedName("WINNERS")
    ArrayList<ContestParticipant> contests = new ArrayList<>();

    @SerializedName("USER_INFO")
    ContestParticipant userInfo;

    @SerializedName("NEXT_PAGE")
    public int page;

    public ArrayList<ContestParticipant> getContests() {
        return contests;
    }

    public void setContests(ArrayList<ContestParticipant> contests) {
        this.contests = contests;
    }

    public ContestParticipant getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ContestParticipant userInfo) {
        this.userInfo = userInfo;
    }
}

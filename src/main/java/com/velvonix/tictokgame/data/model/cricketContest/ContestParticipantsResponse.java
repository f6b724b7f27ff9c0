/*
 * Holds one page of participants. The list is read through its getter, and the page value comes
 * from NEXT_PAGE through a public field.
 */
package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContestParticipantsResponse {
    @SerializedName("PARTICIPANTS")
    ArrayList<ContestParticipant> participantList;

    @SerializedName("NEXT_PAGE")
    public int page;

    public ArrayList<ContestParticipant> getParticipantList() {
        return participantList;
    }

    public void setParticipantList(ArrayList<ContestParticipant> participantList) {
        this.participantList = participantList;
    }
}

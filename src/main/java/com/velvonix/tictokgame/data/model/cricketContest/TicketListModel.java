/*
 * Holds one page of contest tickets: TICKETS fills the contest list, and NEXT_PAGE gives the page
 * number to request next.
 */
package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketListModel implements Serializable {

    @SerializedName("TICKETS")
    public ArrayList<ContestModel> contests;

    @SerializedName("NEXT_PAGE")
    public int nextPage;
}

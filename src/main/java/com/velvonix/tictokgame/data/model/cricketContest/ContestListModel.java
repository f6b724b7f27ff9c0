/*
 * Holds one page of contests parsed from JSON, with public fields. nextPage carries NEXT_PAGE
 * unchanged.
 */
package com.velvonix.tictokgame.data.model.cricketContest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ContestListModel implements Serializable {
    @SerializedName("CONTESTS")
    public ArrayList<ContestModel> contests;
    @SerializedName("NEXT_PAGE")
    public int nextPage;
}

/*
 * Holds one page of winner entries read from JSON, together with the next page index and a server
 * time value. winnersList is null when DEALS_LIST is absent, while the two numbers fall back to 0.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.DealModelNew;

import java.io.Serializable;
import java.util.List;

public class WinnersResponse implements Serializable {
    @SerializedName ("NEXT_PAGEINDEX")
    private int nextPageIndex;
    @SerializedName ("SERVER_DATETIME")
    private long serverDateTime;
    @SerializedName ("DEALS_LIST")
    private List<DealModelNew> winnersList;

    public List<DealModelNew> getWinnersList() {
        return winnersList;
    }

    public int getNextPageIndex() {
        return nextPageIndex;
    }

    public long getServerDateTime() {
        return serverDateTime;
    }
}

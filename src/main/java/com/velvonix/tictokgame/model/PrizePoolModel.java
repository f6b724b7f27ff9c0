/*
 * Holds a prize pool summary of total prize, top prize and winner count, read from TOTAL_PRIZE,
 * HIGH_PRIZE and TOTAL_WINNERS. All three are kept as strings exactly as the JSON sends them; no
 * number parsing or formatting happens here, and each is null when its key is absent.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrizePoolModel implements Serializable {

    @SerializedName("TOTAL_PRIZE")
    String totalPrize;

    @SerializedName("HIGH_PRIZE")
    String highPrize;

    @SerializedName("TOTAL_WINNERS")
    String totalWinners;

    public String getHighPrize() {
        return highPrize;
    }

    public void setHighPrize(String highPrize) {
        this.highPrize = highPrize;
    }

    public String getTotalPrize() {
        return totalPrize;
    }

    public void setTotalPrize(String totalPrize) {
        this.totalPrize = totalPrize;
    }

    public String getTotalWinners() {
        return totalWinners;
    }

    public void setTotalWinners(String totalWinners) {
        this.totalWinners = totalWinners;
    }
}

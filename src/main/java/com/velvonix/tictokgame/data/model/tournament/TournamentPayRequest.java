/*
 * Wraps one DealModelNew under the JSON key TOUR_PAY. The constructor stores the given deal as it
 * is, null included.
 */
package com.velvonix.tictokgame.data.model.tournament;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.DealModelNew;

import java.io.Serializable;

public class TournamentPayRequest implements Serializable {
    @SerializedName("TOUR_PAY")
    public DealModelNew dealModel;

    public TournamentPayRequest(DealModelNew deal) {
        dealModel = deal;
    }
}

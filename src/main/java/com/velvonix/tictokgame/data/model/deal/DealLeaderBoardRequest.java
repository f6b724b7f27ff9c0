/*
 * Builds the DEAL_USERRANK request body by wrapping the DealModel it is given.
 */
package com.velvonix.tictokgame.data.model.deal;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.DealModel;

public class DealLeaderBoardRequest {

    @SerializedName("DEAL_USERRANK")
    DealModel dealModel;

    public DealLeaderBoardRequest(DealModel model) {
        this.dealModel = model;
    }
}

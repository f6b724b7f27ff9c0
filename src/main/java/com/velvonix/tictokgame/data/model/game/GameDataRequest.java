/*
 * Wraps a DealModel as the DEAL_QUESTIONS body of a deal-questions request. The DealModel is
 * either passed in whole or built fresh holding only a deal id.
 */
package com.velvonix.tictokgame.data.model.game;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.DealModel;

public class GameDataRequest {

    @SerializedName("DEAL_QUESTIONS")
    DealModel dealModel;


    public GameDataRequest(DealModel dealStartInfo) {
        dealModel = dealStartInfo;
    }

    public GameDataRequest(String dealId) {
        dealModel = new DealModel();
        dealModel.setId(dealId);

    }
}

/*
 * Wraps a DealModelNew as the DEAL_QUESTIONS body, in the same way as GameDataRequest under the
 * same JSON key, but with the DealModelNew type.
 */
package com.velvonix.tictokgame.data.model.game;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.DealModelNew;

public class GameDataRequestNew {

    @SerializedName("DEAL_QUESTIONS")
    DealModelNew dealModelNew;


    public GameDataRequestNew(DealModelNew dealStartInfo) {
        dealModelNew = dealStartInfo;
    }

    /**
     * Only the id is set on the fresh DealModelNew; its other fields keep whatever defaults that
     * class gives them.
     */
    public GameDataRequestNew(String dealId) {
        dealModelNew = new DealModelNew();
        dealModelNew.setId(dealId);

    }
}

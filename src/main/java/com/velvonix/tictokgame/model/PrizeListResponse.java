/*
 * Gson target for a prize distribution response, whose nested list sits under daily_lb_ranksResult
 * or userwin_rangeResult, with LIST or WINNER_RANGE inside it.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrizeListResponse implements Serializable {
    @SerializedName(value = "daily_lb_ranksResult", alternate = "userwin_rangeResult")
    public Model mModel;

    /**
     * Top-level DISTRIBUTIONS list, starting as an empty ArrayList. It is a separate field from
     * Model's list.
     */
    @SerializedName("DISTRIBUTIONS")
    public List<PrizeListModel> prizeList = new ArrayList<>();

    public Model getModel() {
        return mModel;
    }

    public class Model implements Serializable {
        /**
         * Returns Model's own prizeList field, which hides the outer DISTRIBUTIONS list. It is
         * null when neither LIST nor WINNER_RANGE is present.
         */
        public List<PrizeListModel> getPrizeList() {
            return prizeList;
        }

        public void setPrizeList(List<PrizeListModel> prizeList) {
            this.prizeList = prizeList;
        }

        @SerializedName(value = "LIST", alternate = "WINNER_RANGE")
        List<PrizeListModel> prizeList;
    }
}

/*
 * Holds one row of a prize table read by Gson: a rank label and the prize amount, where the amount
 * is read from AMOUNT or its alternate key ACTUAL_PRICE.
 */
package com.velvonix.tictokgame.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrizeListModel implements Serializable {
    @SerializedName("RANKS")
    String ranks;

    @SerializedName("RANK_FROM")
    int rankFrom;

    @SerializedName("RANK_TO")
    int rankTo;

    @SerializedName(value = "AMOUNT", alternate = "ACTUAL_PRICE")
    String amount;

    public String getRanks() {
        // Uses RANKS when it is neither null nor empty; otherwise it builds a label from RANK_FROM
        // and RANK_TO.
        return TextUtils.isEmpty(ranks) ? buildRankRange() : ranks;
    }

    /**
     * For example, ranks 4 to 10 give "4-10" and ranks 1 to 1 give "1". Both fields default to 0,
     * so the result is "0" when neither key is sent.
     */
    private String buildRankRange() {
        String topRank = String.valueOf(rankFrom);
        return rankFrom != rankTo ? topRank + "-" + String.valueOf(rankTo) : topRank;
    }

    public void setRanks(String ranks) {
        this.ranks = ranks;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}

/*
 * Receives one page of redeem history under user_redeemsResult: the UserRedeemModel entries from
 * REDEEM_PAYMENTS, the index of the next page and the server time.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RedeemHistoryResponse implements Serializable {

    @SerializedName("user_redeemsResult")
    private Redeems redeems;

    /**
     * Null when user_redeemsResult is absent.
     */
    public Redeems getmRedeems() {
        return redeems;
    }

    public class Redeems implements Serializable {

        public List<UserRedeemModel> getUserRedeemsList() {
            return userRedeemsList;
        }

        public void setUserRedeemsList(List<UserRedeemModel> userRedeemsList) {
            this.userRedeemsList = userRedeemsList;
        }

        /**
         * Primitive int, so it reads 0 when NEXT_PAGEINDEX is absent.
         */
        public int getNextPageIndex() {
            return nextPageIndex;
        }

        public void setNextPageIndex(int nextPageIndex) {
            this.nextPageIndex = nextPageIndex;
        }

        public long getServerDateTime() {
            return serverDateTime;
        }

        public void setServerDateTime(long serverDateTime) {
            this.serverDateTime = serverDateTime;
        }

        /**
         * Null, not empty, when REDEEM_PAYMENTS is missing, so callers must check before
         * iterating.
         */
        @SerializedName("REDEEM_PAYMENTS")
        List<UserRedeemModel> userRedeemsList;

        @SerializedName("NEXT_PAGEINDEX")
        int nextPageIndex;

        @SerializedName("SERVER_DATETIME")
        long serverDateTime;

    }
}

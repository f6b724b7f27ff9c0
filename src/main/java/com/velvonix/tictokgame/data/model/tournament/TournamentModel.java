/*
 * Maps the dealsv2Result object of a response onto Model. Model holds a discount, a cashback flag,
 * coupon text and code, the current deal, the user's own rank and the top-users list. Implementing
 * BaseModelInterface lets generic code reach the inner Model through getBaseModel without knowing
 * this class. getmModel returns the same object with its concrete type.
 */
package com.velvonix.tictokgame.data.model.tournament;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.Base.BaseModelInterface;
import com.velvonix.tictokgame.data.model.BaseModel;
import com.velvonix.tictokgame.data.model.DealModel;
import com.velvonix.tictokgame.model.Users.UserRankModel;

import java.io.Serializable;
import java.util.ArrayList;

public class TournamentModel implements BaseModelInterface, Serializable {
    @SerializedName("dealsv2Result")
    public Model mModel;

    public Model getmModel() {
        return mModel;
    }

    @Override
    public <V extends BaseModel> V getBaseModel() {
        // V is inferred at the call site and the cast is unchecked. Assigning the result to
        // anything other than Model or one of its supertypes fails with ClassCastException where
        // the value is used, not here.
        return (V) mModel;
    }

    public class Model extends BaseModel implements Serializable {
        /**
         * DISCOUNT is read as a float, so a value such as 12.5 keeps its fraction.
         */
        @SerializedName("DISCOUNT")
        float discount = 0;
        @SerializedName("IS_CASHBACK")
        boolean cashBack = false;
        @SerializedName("COUPON_DESC")
        String couponDescription = "";
        @SerializedName("COUPON_CODE")
        String couponCode = "";

        /**
         * The current deal uses DealModel, while the tournament games list in TournamentGamesModel
         * uses DealModelNew. The two are separate types.
         */
        @SerializedName("CurrentDeals")
        DealModel currentDeal;
        /**
         * MY_RANK and each TOP_USERS entry share the UserRankModel type, so the user's row and the
         * leaderboard rows can be handled alike.
         */
        @SerializedName("MY_RANK")
        UserRankModel userRank;
        /**
         * Null when TOP_USERS is missing from the response, so callers check before iterating.
         */
        @SerializedName("TOP_USERS")
        ArrayList<UserRankModel> topUsers;

        public float getDiscount() {
            return discount;
        }

        public boolean isCashBack() {
            return cashBack;
        }

        public String getCouponDescription() {
            return couponDescription;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public DealModel getCurrentDeal() {
            return currentDeal;
        }

        public UserRankModel getUserRank() {
            return userRank;
        }

        public ArrayList<UserRankModel> getTopUsers() {
            return topUsers;
        }
    }
}

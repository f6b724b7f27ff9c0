/*
 * Gson target for the interests reply. It reads interestsResult and then its INTEREST array as
 * InterestModel items.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InterestsResponse implements Serializable {

    @SerializedName("interestsResult")
    public Interests interests;

    public Interests getInterests() {
        return interests;
    }

    public class Interests implements Serializable {

        /**
         * Stays null if the INTEREST key is missing.
         */
        @SerializedName("INTEREST")
        List<InterestModel> interestList;

        public List<InterestModel> getInterestList() {
            return interestList;
        }

    }
}

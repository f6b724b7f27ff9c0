/*
 * Parses the user_dealinfoResult reply into an inner Model. The Model holds the won, played and
 * missed deals as DealPlayedModel lists, the user's name and profile image, the next page index
 * and the server time. Keys missing from the reply leave lists and strings null and numbers 0.
 */
package com.velvonix.tictokgame.data.model.deal;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.BaseModel;

import java.util.List;

public class UserDealInfoResponse extends BaseModel {
    @SerializedName("user_dealinfoResult")
    Model model;

    public Model getModel() {
        return model;
    }

    public class Model {
        /**
         * Each list is filled from its own key. A list the reply does not include stays null, not
         * empty.
         */
        @SerializedName("UserWonDeals")
        private List<DealPlayedModel> dealsWonList;

        @SerializedName("UserPlayedDeals")
        private List<DealPlayedModel> dealsPlayedList;

        @SerializedName("UserMissedDeals")
        private List<DealPlayedModel> dealsMissedList;

        @SerializedName("FB_IMAGE")
        String profileImage;

        @SerializedName("NAME")
        String name;

        /**
         * Gives the page index that the server reports for the next request.
         */
        @SerializedName("NEXT_PAGEINDEX")
        int nextPageIndex;

        /**
         * SERVER_DATETIME is a long, so it can be compared directly with the long date fields in
         * DealPlayedModel.
         */
        @SerializedName("SERVER_DATETIME")
        long serverTime;

        public List<DealPlayedModel> getDealsWonList() {
            return dealsWonList;
        }

        public List<DealPlayedModel> getDealsPlayedList() {
            return dealsPlayedList;
        }

        public List<DealPlayedModel> getDealsMissedList() {
            return dealsMissedList;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getName() {
            return name;
        }

        public int getNextPageIndex() {
            return nextPageIndex;
        }

        public long getServerTime() {
            return serverTime;
        }
    }
}

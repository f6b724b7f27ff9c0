/*
 * Models the upcoming-deals reply: Gson fills upcomingDealsRes from the "upcoming_dealsResult"
 * key, and the nested object carries a list of DealModel entries, a special-deals flag, a
 * new-notification count and the next page index. getBaseModel hands that same nested object out
 * through BaseModelInterface, so generic code can treat it as a BaseModel.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.Base.BaseModelInterface;
import com.velvonix.tictokgame.data.model.BaseModel;
import com.velvonix.tictokgame.data.model.DealModel;

import java.io.Serializable;
import java.util.List;

public class UpcomingDealsResponse implements BaseModelInterface, Serializable {

    @SerializedName ("upcoming_dealsResult")
    public UpcomingDealsRes upcomingDealsRes;

    public UpcomingDealsRes getUpcomingDealsRes() {
        return upcomingDealsRes;
    }

    @Override
    public <V extends BaseModel> V getBaseModel() {
        // The cast is unchecked, so V is not verified here; a caller that binds V to a type the
        // object is not gets a ClassCastException where it uses the result. Returns null when the
        // key was absent.
        return (V) upcomingDealsRes;
    }

    public class UpcomingDealsRes extends BaseModel implements Serializable{
        @SerializedName ("LIST")
        private List<DealModel> deals;
        @SerializedName ("CAN_PLAY_SPECIAL_DEALS")
        private boolean canPlaySpecialDeals;
        @SerializedName ("NOTIFICATION_NEWCOUNT")
        private int notificationNewCount;
        /**
         * Absent keys leave the primitive fields at 0 or false, so a missing NEXT_PAGEINDEX reads
         * as page 0.
         */
        @SerializedName ("NEXT_PAGEINDEX")
        private int nextPageIndex;

        public List<DealModel> getDeals() {
            return deals;
        }

        public boolean isCanPlaySpecialDeals() {
            return canPlaySpecialDeals;
        }

        public int getNotificationNewCount() {
            return notificationNewCount;
        }

        public int getNextPageIndex() {
            return nextPageIndex;
        }
    }
}

/*
 * Builds the body of a paged upcoming deals request, which Gson writes as UPCOMING_DEALS holding a
 * PAGEINDEX.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpcomingDealsRequest implements Serializable {

    @SerializedName("UPCOMING_DEALS")
    private UpcomingDealsReq upcomingDealsReq = new UpcomingDealsReq();

    public UpcomingDealsReq getUpcomingDealsReq() {
        return upcomingDealsReq;
    }

    /**
     * The nested request object is created at field initialization, so it already exists when the
     * page index is written here, and there is no setter for changing it later.
     */
    public UpcomingDealsRequest(int pageIndex) {
        upcomingDealsReq.pageIndex = pageIndex;
    }

    public class UpcomingDealsReq implements Serializable {
        @SerializedName("PAGEINDEX")
        private int pageIndex;


        public int getPageIndex() {
            return pageIndex;
        }


    }
}

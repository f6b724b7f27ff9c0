/*
 * Builds the request body for one page of in-app notifications. Gson writes the page index under
 * INAPPNOTIFICATION as PAGEINDEX.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationsRequest implements Serializable {

    /**
     * {
     * "INAPPNOTIFICATION": {
     * "PAGEINDEX": 0
     * }
     * }
     */


    @SerializedName("INAPPNOTIFICATION")
    private NotificationsReq notificationsReq = new NotificationsReq();

    public NotificationsReq getNotificationsReq() {
        return notificationsReq;
    }

    /**
     * The constructor is the only place the page index is set; there is no setter.
     */
    public NotificationsRequest(int pgindex) {
        notificationsReq.pageIndex = pgindex;
    }

    public class NotificationsReq implements Serializable {

        @SerializedName("PAGEINDEX")
        private int pageIndex;


        public int getPageIndex() {
            return pageIndex;
        }


    }


}

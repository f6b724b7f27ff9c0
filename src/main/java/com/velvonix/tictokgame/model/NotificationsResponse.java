/*
 * Gson target for a page of in-app notifications. It reads the user_inappnotResult object for the
 * items, the next page index and the server time.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NotificationsResponse implements Serializable {

    @SerializedName("user_inappnotResult")
    public NotificationsRes notificationsRes;

    public NotificationsRes getNotifications() {
        return notificationsRes;
    }

    public class NotificationsRes implements Serializable {


        @SerializedName("INAPPNOTIFICATION")
        private List<InAppNotification> inAppNotifications;

        /**
         * An int page index, the same form the NotificationsRequest constructor takes.
         */
        @SerializedName("NEXT_PAGEINDEX")
        private int nextPageIndex;

        /**
         * Server clock value read as a long from SERVER_DATETIME.
         */
        @SerializedName("SERVER_DATETIME")
        private long serverDateTime;

        public List<InAppNotification> getInAppNotification() {
            return inAppNotifications;
        }

        public int getNextPageIndex() {
            return nextPageIndex;
        }

        public long getServerDateTime() {
            return serverDateTime;
        }

    }


}

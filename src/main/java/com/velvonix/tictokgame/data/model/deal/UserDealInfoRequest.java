/*
 * Builds the USER_DEALS_INFO request body, which carries a deal id, a numeric filter type taken
 * from the TYPE enum and a page index.
 */
package com.velvonix.tictokgame.data.model.deal;

import com.google.gson.annotations.SerializedName;

public class UserDealInfoRequest {
    @SerializedName("USER_DEALS_INFO")
    Model dealsInfo;

    /**
     * This constructor always asks for page 0.
     */
    public UserDealInfoRequest(String dealId, TYPE type) {
        dealsInfo = new Model(dealId, type, 0);
    }

    public class Model {
        @SerializedName("DEALSID")
        String dealId;
        /**
         * The constructor overwrites these field defaults every time.
         */
        @SerializedName("TYPE")
        int type = 0;
        @SerializedName("PAGEINDEX")
        int pageIndex = 0;

        public Model(String id, TYPE type, int pageIndex) {
            this.dealId = id;
            this.type = type.getValue();
            this.pageIndex = pageIndex;
        }
    }

    public enum TYPE {
        ALL,
        WON,
        PLAYED,
        MISSED;

        /**
         * The switch fixes the number sent for each constant: ALL falls to default and gives 0,
         * WON gives 1, PLAYED 2 and MISSED 3. These numbers do not depend on the order of the
         * constants.
         */
        public int getValue() {
            int typeVal = 0;
            switch (this) {
                case WON:
                    typeVal = 1;
                    break;
                case PLAYED:
                    typeVal = 2;
                    break;
                case MISSED:
                    typeVal = 3;
                    break;
                default:
                    break;
            }
            return typeVal;
        }
    }
}

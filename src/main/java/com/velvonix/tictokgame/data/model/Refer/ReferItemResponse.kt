/*
 * Holds the referral home result parsed by Gson: a total referral count and a list of referral
 * types.
 */
package com.velvonix.tictokgame.data.model.Refer

import com.google.gson.annotations.SerializedName

class ReferItemResponse {
    @SerializedName("refer_homeResult")
    var referModel = ReferModel()

    class ReferModel {
        @SerializedName("TOTAL_REFERRAL")
        var referralCount = 0

        @SerializedName("REFER_TYPE")
        var referItems = ArrayList<ReferItems>()
    }
}

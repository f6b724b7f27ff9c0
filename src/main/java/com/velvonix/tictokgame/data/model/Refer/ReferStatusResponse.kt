/*
 * Models the referral status reply. It holds the total amount earned and the count of referred
 * friends, plus each referred friend with their own list of referral types.
 */
package com.velvonix.tictokgame.data.model.Refer

import com.google.gson.annotations.SerializedName
import com.velvonix.tictokgame.model.UserDetails

class ReferStatusResponse {
    @SerializedName("referral_statusResult")
    var referModel: ReferModel =
        ReferModel()

    class ReferModel {
        // Both totals are kept as strings, not numbers.
        @SerializedName("TOTAL_AMOUNT")
        var totalReferralAmount = ""

        @SerializedName("TOTAL_REFERRALS")
        var referredFriendsCount = ""

        @SerializedName("REFER_DETAILS")
        var referFriendsList: ArrayList<ReferFriend> =
            ArrayList()
    }

    /**
     * Extends UserDetails, so each friend also carries the inherited user fields alongside an
     * amount and a per-type list.
     */
    class ReferFriend:UserDetails() {
        @SerializedName("AMOUNT")
        var amount: String = ""

        @SerializedName("REFER_TYPE_DETAILS")
        var referItems: ArrayList<ReferItems> =
            ArrayList()
    }
}

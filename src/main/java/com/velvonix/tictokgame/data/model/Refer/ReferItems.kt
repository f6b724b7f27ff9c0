/*
 * One referral type read from JSON: its title, message, image string, referrer reward and
 * completion flag.
 */
package com.velvonix.tictokgame.data.model.Refer

import com.google.gson.annotations.SerializedName

class ReferItems {
    @SerializedName("REF_TYPE")
    var referTitle: String = ""
    @SerializedName("REF_MESSAGE")
    var referMessage: String = ""
    @SerializedName("REF_TYPEIMG")
    var referTypeImg: String = ""
    @SerializedName("REFERRER_AMOUNT")
    var refAmount: Float = 0.0f
    @SerializedName("COMPLETED")
    var isCompleted: Boolean = false
}

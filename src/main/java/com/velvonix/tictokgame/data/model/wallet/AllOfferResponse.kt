/*
 * Gson response listing coupons under a result key; each coupon has a required code plus
 * description, image and deep link.
 */
package com.velvonix.tictokgame.data.model.wallet

import com.google.gson.annotations.SerializedName

class AllOfferResponse {

    @SerializedName("all_couponsResult")
    var model = Model()

    class Model {
        @SerializedName("COUPONS")
        var couponList: ArrayList<Coupons>? = null
    }

    data class Coupons(
        @SerializedName("COUPON_CODE")
        var couponCode: String,
        @SerializedName("COUPON_DESC")
        var description: String = "",
        @SerializedName("COUPON_IMG")
        var couponImage: String = "",
        @SerializedName("DEEP_LINK")
        var deepLink: String = ""
    )
}

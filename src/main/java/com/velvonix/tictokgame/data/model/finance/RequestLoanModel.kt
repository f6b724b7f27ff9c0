/*
 * Outgoing loan request, nested under requestMoneyIn: who the money is asked from, the amount
 * requested and the amount to be returned.
 */
package com.velvonix.tictokgame.data.model.finance

import com.google.gson.annotations.SerializedName

class RequestLoanModel{


    @SerializedName("requestMoneyIn")
    var model = Model()

    class Model{
        @SerializedName("REQUESTED_FROM")
        var requestFrom = ""
        @SerializedName("REQUESTED_AMOUNT")
        var requestAmount = 0.0F
        @SerializedName("RETURN_AMOUNT")
        var returnAmount = 0.0F
    }
}

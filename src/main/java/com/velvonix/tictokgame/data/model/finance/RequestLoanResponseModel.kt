/*
 * Reply to a loan request, carrying the request id and an error code.
 */
package com.velvonix.tictokgame.data.model.finance

import com.google.gson.annotations.SerializedName

class RequestLoanResponseModel{
    @SerializedName("requestResult")
    var model = Model()

    class Model{
        @SerializedName("REQUEST_ID")
        var requestId = ""
        @SerializedName("ERROR_CODE")
        var errorCode = 0
    }
}

/*
 * Outgoing approval body: Gson nests the request id and status under approveRequestIn.
 */
package com.velvonix.tictokgame.data.model.finance

import com.google.gson.annotations.SerializedName

class ApproveLoanModel{

    @SerializedName("approveRequestIn")
    var model = Model()

    class Model{
        @SerializedName("REQUEST_ID")
        var requestId = ""
        @SerializedName("REQUEST_STATUS")
        var requestStatus = 1
    }
}

/*
 * Parses the reply to an approval, which is a request id and an error code.
 */
package com.velvonix.tictokgame.data.model.finance

import com.google.gson.annotations.SerializedName

class ApproveLoanResponseModel {
    /**
     * Gson accepts either key, so this class also parses replies shaped like
     * RequestLoanResponseModel.
     */
    @SerializedName(value = "approveResult", alternate = ["requestResult"])
    var model = Model()

    class Model {
        @SerializedName("REQUEST_ID")
        var requestId = ""
        @SerializedName("ERROR_CODE")
        var errorCode = 0
    }
}

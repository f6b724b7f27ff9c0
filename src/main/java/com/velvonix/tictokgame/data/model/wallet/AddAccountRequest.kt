/*
 * Gson request that places the account details given to the constructor under a beneficiary key.
 */
package com.velvonix.tictokgame.data.model.wallet

import com.google.gson.annotations.SerializedName

class AddAccountRequest(accountInfo: AccountDetails) {

    @SerializedName("CF_BENEFICIARY")
    var accountDetails: AccountDetails = accountInfo

    /**
     * Only name must be supplied; bank account, IFSC and VPA default to empty strings when
     * omitted.
     */
    data class AccountDetails(
        @SerializedName("NAME")
        var name: String,
        @SerializedName("BANKACCOUNT")
        var bankAccount: String = "",
        @SerializedName("IFSC")
        var ifsc: String = "",
        @SerializedName("VPA")
        var upiID: String = ""
    )

}

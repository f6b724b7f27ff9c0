/*
 * Describes one money-transfer gateway as Gson maps it from JSON keys such as Gateway_Type. Each
 * field is mutable, and the object is Serializable so it can be passed on as one value.
 */
package com.velvonix.tictokgame.data.model.wallet

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so an instance can be built with no arguments; minWithdrawal
 * starts at 1, while the other numbers start at 0.
 */
data class TransferGatewayModel(
    @SerializedName("Gateway_Type") var gatewayType: Int = 0,
    @SerializedName("Transfer_Enable") var transferEnable: Boolean = false,
    @SerializedName("Account_Exists") var accountExists: Boolean = false,
    @SerializedName("DisplayInfo") var displayInfo: String = "",
    @SerializedName("Min_Transfer_Msg") var minTransferMessage: String = "",
    @SerializedName("Charge_Msg") var chargeMessage: String = "",
    @SerializedName("AC_Status") var acStatus: Int = 0,
    @SerializedName("Min_Withdrawl") var minWithdrawal: Float = 1f
) : Serializable

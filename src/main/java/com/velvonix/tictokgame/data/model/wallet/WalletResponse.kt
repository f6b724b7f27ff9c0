/*
 * Holds the wallet reply that Gson maps from JSON. The outer WalletResponse carries one nested
 * Model under the user_subscriptionsv2Result key. Model groups the withdrawable, unpaid, gold,
 * bonus and winnings amounts with level progress and a list of TransferGatewayModel entries. Both
 * classes are Serializable, and the gateway list depends on TransferGatewayModel being
 * Serializable too.
 */
package com.velvonix.tictokgame.data.model.wallet

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class WalletResponse : Serializable {

    /**
     * This field stays null when the reply lacks this key, so callers must check it before reading
     * any amount.
     */
    @SerializedName("user_subscriptionsv2Result")
    var model: Model? = null

    /**
     * Unlike the amounts, the level, experience, gateway and next-level-bonus parameters have no
     * defaults, so building a Model in code requires all of them.
     */
    data class Model(
        @SerializedName("WALLET_MSG") var walletMessage: String = "",
        @SerializedName("WALLET_CAN_WITHDRAWL") var canWithdraw: Boolean = false,
        @SerializedName("WALLET_WITHDRAWL_AMOUNT") var walletWithdrawalAmount: Float = 0f,

        //unpaid balance
        @SerializedName("WALLET_MSG_UNPAID") var walletMessageUnpaid: String = "",
        @SerializedName("WALLET_CAN_WITHDRAWL_UNPAID") var canWithdrawUnPaid: Boolean = false,
        @SerializedName("WALLET_WITHDRAWL_AMOUNT_UNPAID") var walletWithdrawalAmountUnPaid: Float = 0f,

        @SerializedName("WALLET_AMOUNT_GOLD") var walletAmountGold: Float = 0f,
        @SerializedName("WALLET_AMOUNT_UNPAID") var walletAmountUnPaid: Float = 0f,
        @SerializedName("WALLET_AMOUNT") var walletAmount: Float = 0f,
        @SerializedName("CHARGE_MSG") var walletChargeMessage: String = "",
        @SerializedName("PLAY_UNPAID") var shouldShownUnpaidWallet: Boolean = true,
        @SerializedName("ADD_CASH") var unPlayedAmount: Float = 0f,
        @SerializedName("BONUS") var bonusAmount: Float = 0f,
        @SerializedName("WINNINGS") var winningAmount: Float = 0f,

        //Level & EXP
        @SerializedName("USER_LEVEL") var userLevel: Int,
        @SerializedName("CURRENT_EXP") var currentExp: Int,
        @SerializedName("NEXT_USER_LEVEL") var nextUserLevel: Int,
        @SerializedName("NEXT_EXP") var nextExp: Int,
        @SerializedName("TRANSFER_GATEWAYS")
        var transferGateways: ArrayList<TransferGatewayModel>,

        @SerializedName("NEXT_LEVEL_BONUS") var nextLevelBonus: Float

        ) : Serializable
}

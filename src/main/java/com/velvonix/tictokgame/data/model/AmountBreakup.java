/*
 * Splits a payment across four wallet sources: add-cash, bonus, unpaid and winnings, each read
 * from its own key. Serializable, so it can travel with its CouponCodeModel.
 */
package com.velvonix.tictokgame.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Read-only after parsing: no setters, and absent keys leave a value at 0.
 */
public class AmountBreakup implements Serializable {
    @SerializedName("ADDCASH_USES_AMT")
    float addCashWalletAmount;
    @SerializedName("BONUS_USES_AMT")
    float bonusWalletAmount;
    @SerializedName("UNPAIDWALLET_USES_AMT")
    float unPaidWalletAmount;
    @SerializedName("WINNINGS_USES_AMT")
    float winningWalletAmountUsed;

    public float getAddCashWalletAmount() {
        return addCashWalletAmount;
    }

    public float getBonusWalletAmount() {
        return bonusWalletAmount;
    }

    public float getUnPaidWalletAmount() {
        return unPaidWalletAmount;
    }

    public float getWinningWalletAmountUsed() {
        return winningWalletAmountUsed;
    }
}

/*
 * Gives implementers one method that reports a wallet amount as a float.
 */
package com.velvonix.tictokgame.data.model.Base;

public interface WalletAmountInterface {
    float getWalletAmount();
}

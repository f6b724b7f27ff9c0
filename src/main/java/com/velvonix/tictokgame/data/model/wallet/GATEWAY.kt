/*
 * Payment gateway choices, each with an explicit integer value; NONE uses 10.
 */
package com.velvonix.tictokgame.data.model.wallet

enum class GATEWAY(val value: Int) {
    Paytm(0),
    UPI(1),
    BANK(2),
    NONE(10)
}

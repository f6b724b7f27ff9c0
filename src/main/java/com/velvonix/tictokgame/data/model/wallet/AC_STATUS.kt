/*
 * Account status codes, each with an explicit integer value; ERROR uses 10.
 */
package com.velvonix.tictokgame.data.model.wallet

enum class AC_STATUS(val value: Int) {
    VERIFIED(0),
    PENDING(1),
    INVALID(2),
    ERROR(10)
}

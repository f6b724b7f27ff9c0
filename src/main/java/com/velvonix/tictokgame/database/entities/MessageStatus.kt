/*
 * Lists message delivery states, each paired with an integer code from 0 to 5.
 */
package com.velvonix.tictokgame.database.entities

enum class MessageStatus(var value : Int) {
    PENDING(0),
    SENDING(1),
    SEND(2),
    DELIVERED(3),
    READ(4),
    READ_SENT(5);

    companion object {
        /**
         * Reverses the codes. Null or an unlisted value, such as 7, falls back to PENDING, not
         * EXPIRED as in LoanStatus.
         */
        fun getStatusByValue(value: Int?): MessageStatus {
            return when (value) {
                0 -> PENDING
                1 -> SENDING
                2 -> SEND
                3 -> DELIVERED
                4 -> READ
                5 -> READ_SENT
                else -> PENDING
            }
        }
    }
}

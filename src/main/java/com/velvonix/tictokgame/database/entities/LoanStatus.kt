/*
 * Lists loan states, each carrying an integer code from 0 to 5.
 */
package com.velvonix.tictokgame.database.entities

enum class LoanStatus(var value: Int) {
    PENDING(0),
    APPROVED(1),
    REJECTED(2),
    PARTIAL(3),
    COMPLETED(4),
    EXPIRED(5);

    companion object {
        /**
         * Maps a code back to a state. Null or any unlisted number, such as 9, yields EXPIRED.
         */
        fun getStatusByValue(value: Int?): LoanStatus = when (value) {
            0 -> PENDING
            1 -> APPROVED
            2 -> REJECTED
            3 -> PARTIAL
            4 -> COMPLETED
            else -> EXPIRED
        }
    }
}

/*
 * Integer codes for chat message kinds. getStatusByValue maps any unknown code to MESSAGE.
 */
package com.velvonix.tictokgame.util

enum class ChatMessageType(val value: Int) {
    MESSAGE(0),
    LOAN(1);

    companion object {
        fun getStatusByValue(value: Int): ChatMessageType {
            return when (value) {
                0 -> MESSAGE
                1 -> LOAN
                else -> MESSAGE
            }
        }
    }
}

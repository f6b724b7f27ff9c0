/*
 * Friend request states, each stored and queried as its fixed integer value.
 */
package com.velvonix.tictokgame.database.entities

enum class FRIEND(val value: Int) {
    NONE(0),
    SENT(1),
    RECEIVED(2),
    FRIENDS(3),
    REJECTED(4),
    REJECTED_BY_OTHER(5)
    ,
    BLOCKED(6),
    BLOCKED_BY_OTHER(7)
}

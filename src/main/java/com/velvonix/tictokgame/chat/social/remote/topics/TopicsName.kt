/*
 * Holds the fixed segment strings that TopicHelper joins into topics: roots BASE_SOCIAL and
 * BASE_FINANCE, path words, SEPARATOR and SINGLE_LEVEL.
 */
package com.velvonix.tictokgame.chat.social.remote.topics

object TopicsName {

    const val BASE_SOCIAL = "social"
    const val USER = "user"
    const val STATUS = "status"
    const val INFO = "info"
    const val ADD = "add"
    const val REQUEST = "req"
    const val RESPONSE = "res"
    const val BLOCKED = "blocked"
    const val IM = "im"
    const val MESSAGE = "msg"
    const val RECEIPT = "receipt"
    const val READ_MESSAGE = "read"
    const val DELIVERED = "delivered"
    /**
     * parseTopic splits on this same value, so changing it changes both joining and splitting.
     */
    const val SEPARATOR = "/"
    const val SINGLE_LEVEL = "+"
    const val GROUP = "group"

    const val BASE_FINANCE = "finance"
    const val LOAN = "loan"
    const val ONETOONE = "oneToOne"
    const val LOAN_GROUP = "loanOpenGroup"
}

package com.cydeno.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Filled from the tournamentInfo key; an omitted score reads 0, while an omitted timeTaken or
 * scoreArray stays null.
 */
class TournamentInfo : Serializable {
    @SerializedName("score")
    var score: Int = 0

    @SerializedName("timeTaken")
    var timeTaken: Double? = null

    @SerializedName("scoreArray")
    var scoreArray: List<Int>? = null
}

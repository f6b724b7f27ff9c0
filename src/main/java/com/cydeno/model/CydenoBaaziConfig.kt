package com.cydeno.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson fills these fields from JSON; absent keys keep their defaults, so action falls back to 0
 * (NONE).
 */
class CydenoBaaziConfig : Serializable {

    @SerializedName("exitCydenoBaazi")
    var exitCydenoBaazi: Boolean = false

    @SerializedName("analytics")
    var analytics: AnalyticsModel? = null

    @SerializedName("tournamentInfo")
    var tournament: TournamentInfo? = null

    @SerializedName("deepLink")
    var deepLink: String = ""

    /**
     * Compared against ActionMode values in ConfigHelper.handleAction.
     */
    @SerializedName("action")
    var mode: Int = ActionMode.NONE.value

}

package com.cydeno.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson maps the JSON keys eventName and parameters; params stays null when parameters is absent.
 */
class AnalyticsModel : Serializable {
    @SerializedName("eventName")
    var eventName: String = ""

    @SerializedName("parameters")
    var params: Map<String, String>? = null
}

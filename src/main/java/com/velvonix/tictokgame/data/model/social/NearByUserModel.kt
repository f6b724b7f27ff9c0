/*
 * Top-level nearby-users reply: Gson reads the page from the nearby_usersResult key into Model.
 */
package com.velvonix.tictokgame.data.model.social

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NearByUserModel(
    @SerializedName("nearby_usersResult")
    var model: Model
):Serializable{}

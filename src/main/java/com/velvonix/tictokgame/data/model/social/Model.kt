/*
 * One page of nearby users with the next page number. Java serialization of it needs UserDetails
 * to be Serializable too.
 */
package com.velvonix.tictokgame.data.model.social

import com.google.gson.annotations.SerializedName
import com.velvonix.tictokgame.model.UserDetails
import java.io.Serializable

data class Model(
    @SerializedName("NEARBY_USERS")
    var userList: List<UserDetails>,
    @SerializedName("NEXT_PAGE")
    var nextPage: Int
):Serializable{}

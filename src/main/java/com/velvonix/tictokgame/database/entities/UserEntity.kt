/*
 * Stores one user both as an ObjectBox record and as a Gson-mapped, Java-serializable object,
 * where the JSON keys userOnlineStatus and lastChatMessageTime map to isOnline and
 * lastChatMessageDate.
 */
package com.velvonix.tictokgame.database.entities

import com.google.gson.annotations.SerializedName

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Unique

import java.io.Serializable

/**
 * An id of 0 lets ObjectBox assign one on put, userId must be unique across stored users, and
 * modifiedDate defaults to when the object is built.
 */
@Entity
data class UserEntity(
    @Id @SerializedName("id") var id: Long = 0, @Unique @SerializedName("userId") var userId: String,
    @SerializedName("name") var name: String? = null, @SerializedName("profileUrl") var profileUrl: String? = null,
    @SerializedName("contactType") var contactType: Int = 0, @SerializedName("city") var city: String? = null,
    @SerializedName("requestStatus") var requestStatus: Int = FRIEND.NONE.value,
    @SerializedName("modifiedDate") var modifiedDate: Long = System.currentTimeMillis(),
    @SerializedName("userOnlineStatus") var isOnline: Boolean = false,
    @SerializedName("lastSeenDate") var lastSeenDate: Long = 0,
    @SerializedName("lastChatMessageTime") var lastChatMessageDate: Long = 0,
    @SerializedName("isUploaded") var isUploaded: Boolean = false
    ) : Serializable{

}

/*
 * Describes one loan request stored as an ObjectBox entity. It links a requester and a receiver,
 * with the requested and return amounts, timestamps, names and pictures, a loan status and a
 * sent-message status. Both statuses are stored as integer columns through converters, and the
 * message status is stored under the name "messageStatus".
 */
package com.velvonix.tictokgame.database.entities

import com.velvonix.tictokgame.util.Exclude
import com.velvonix.tictokgame.util.dbEntryConverters.LoanStatusConverters
import com.velvonix.tictokgame.util.dbEntryConverters.MessageStatusConverter
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb
import io.objectbox.annotation.Unique
import java.io.Serializable

/**
 * ObjectBox assigns an id on put when it is 0. requestId is unique, so putting a second entry with
 * an existing requestId fails. Both timestamps default to construction time.
 */
@Entity
data class LoanEntry(
    @Id
    @Exclude
    var id: Long = 0,
    @Unique
    var requestId : String,
    var requesterId : String,
    var receiverId : String,
    var requestedAmount : Float,
    var returnAmount : Float,
    var createdTimeStamp : Long = System.currentTimeMillis(),
    var modifiedTimestamp : Long = System.currentTimeMillis(),
    var requesterProfilePic :String = "",
    var requesterName : String = "",
    var recevierProfilePic : String = "",
    var receiverName : String = "",
    @Convert(converter = LoanStatusConverters::class, dbType = Int::class)
    var status: LoanStatus,

    @Exclude
    @Convert(converter = MessageStatusConverter::class, dbType = Int::class)
    @NameInDb("messageStatus")
    var sentMessageStatus: MessageStatus? = MessageStatus.PENDING
) : Serializable

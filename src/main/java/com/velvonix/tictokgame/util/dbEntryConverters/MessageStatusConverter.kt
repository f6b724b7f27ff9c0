/*
 * Stores MessageStatus in ObjectBox as its Int value, writing PENDING's value for a null status;
 * reading passes the raw value, null included, to MessageStatus.getStatusByValue.
 */
package com.velvonix.tictokgame.util.dbEntryConverters

import com.velvonix.tictokgame.database.entities.MessageStatus

import io.objectbox.converter.PropertyConverter

class MessageStatusConverter : PropertyConverter<MessageStatus, Int> {
    override fun convertToDatabaseValue(entityProperty: MessageStatus?): Int {
        return entityProperty?.value ?: MessageStatus.PENDING.value
    }

    override fun convertToEntityProperty(databaseValue: Int?): MessageStatus {
        return MessageStatus.getStatusByValue(databaseValue)
    }
}

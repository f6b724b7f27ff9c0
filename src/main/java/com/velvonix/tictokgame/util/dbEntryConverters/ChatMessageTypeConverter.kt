/*
 * Converts ChatMessageType to an Int for ObjectBox storage and back; a null type is stored as 0,
 * and a null column reads back as MESSAGE.
 */
package com.velvonix.tictokgame.util.dbEntryConverters

import com.velvonix.tictokgame.util.ChatMessageType

import io.objectbox.converter.PropertyConverter

class ChatMessageTypeConverter : PropertyConverter<ChatMessageType, Int> {
    override fun convertToDatabaseValue(entityProperty: ChatMessageType?): Int {
        return entityProperty?.value ?: 0
    }

    override fun convertToEntityProperty(databaseValue: Int?): ChatMessageType {
        return databaseValue?.let { ChatMessageType.getStatusByValue(it) } ?: ChatMessageType.MESSAGE
    }

}

/*
 * Hands out MQTT message ids cycling from 1 to 65535, keeping the last id in memory and in shared
 * preferences so the sequence continues after a restart.
 */
package com.velvonix.tictokgame.chat.social.remote.message

import com.velvonix.tictokgame.AppApplication

object MqttMessageIdGenerator {

    // -1 means no id has been stored in memory yet
    private var lastSentMessageId = -1


    private fun loadLastSentMessageId() : Int {

        var id = lastSentMessageId
        if (id == -1) {
            id = AppApplication.getInstance().sharedPref.mqttLastSentMessageId
        }
        return id
    }

    private fun saveLastSentMessageId(id : Int) {
        if (id > -1) {
            lastSentMessageId = id
            AppApplication.getInstance().sharedPref.mqttLastSentMessageId = id
        }
    }

    fun getMqttMessageId() : Int {

        // Wraps after the top value: a stored 65535 gives (65535 % 65535) + 1 = 1, while 7 gives
        // 8.
        val messageId = (loadLastSentMessageId() % 65535 ) + 1 // range of messageId 1-65535
        saveLastSentMessageId(messageId)

        return loadLastSentMessageId()
    }
}

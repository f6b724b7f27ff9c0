/*
 * Stores group chat messages from topics of the form group/<groupId>, which ChatMessageHelper
 * forwards as a one-element list. The first segment is taken as the group id. The JSON payload is
 * parsed and checked against the group chat box by chatMessageId. New messages are written through
 * GroupChatEntityHelper.
 */
package com.velvonix.tictokgame.chat.social.remote.message

import android.util.Log
import com.google.gson.Gson
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.GroupChatMessageEntity
import com.velvonix.tictokgame.database.entities.GroupChatMessageEntity_
import com.velvonix.tictokgame.database.helper.GroupChatEntityHelper
import io.objectbox.kotlin.query
import org.eclipse.paho.client.mqttv3.MqttMessage

object GroupMessageHelper: MessageHelperInterface {
    private var tag = GroupMessageHelper::class.java.simpleName
    override fun onMessageReceived(topicTree: List<String>, message: MqttMessage?) {
        if(topicTree.isEmpty()) {
            Log.i(tag, "Empty Topic")
            return
        }
        // Only the first segment is used as the group id, and any further segments are ignored.
        saveGroupMessage(topicTree[0], message)
    }

    private fun saveGroupMessage(groupId: String, message: MqttMessage?) {
        val chatMessage = Gson().fromJson(message.toString(), MqttGroupChatMessage::class.java)
        if(!isDuplicateGroupMessage(chatMessage)) {
            // If the MQTT message is null, its id falls back to 0; the sender's id, name and
            // profile URL are copied from the payload into the row.
            val groupChatMessageEntity = GroupChatMessageEntity(groupId
                    , chatMessage.message, message?.id ?: 0 , chatMessage.chatMessageId
                    , false
                    , chatMessage.userId, chatMessage.userName, chatMessage.profileUrl)
            GroupChatEntityHelper.putChatMessageToDB(groupChatMessageEntity)
        } else {
            Log.i(tag, "Group User message rejected")
        }
    }

    /**
     * Duplicates are checked only within the group chat box and across all groups, not per
     * groupId.
     */
    private fun isDuplicateGroupMessage(message: MqttGroupChatMessage?): Boolean {
        val chatBox = ObjectBox.groupChatBox
        val query = chatBox.query {
            equal(GroupChatMessageEntity_.chatMessageId, message?.chatMessageId)
        }
        val duplicateFound = try { query.count() != 0L } finally { query.close() }
        if(duplicateFound) {
            Log.i(tag, "Duplicate message ${message?.chatMessageId}")
        }
        return duplicateFound
    }
}

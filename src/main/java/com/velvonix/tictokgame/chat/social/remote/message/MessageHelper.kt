/*
 * Entry point for incoming MQTT messages: it splits the topic with TopicHelper and sends the
 * remaining segments to the social or finance handler based on the first segment.
 */
package com.velvonix.tictokgame.chat.social.remote.message

import android.util.Log
import com.velvonix.tictokgame.chat.social.remote.topics.TopicHelper
import com.velvonix.tictokgame.finance.message.FinanceMessageHelper
import org.eclipse.paho.client.mqttv3.MqttMessage

object MessageHelper {
    private val tag = MessageHelper::class.java.simpleName
    fun onMessageReceived(topic: String, message: MqttMessage?) {
        val topicTree = TopicHelper.parseTopic(topic)
        if(topicTree.isEmpty()) {
            Log.i(tag, "Empty Topic")
            return
        }
        // Unknown roots are dropped; for example, if parsing gives ["social","im","read"],
        // ChatMessageHelper receives ["im","read"].
        when (topicTree[0]) {
            "social" -> {
                ChatMessageHelper.onMessageReceived(topicTree.drop(1),message)
            }
            "finance" -> {
                FinanceMessageHelper.onMessageReceived(topicTree.drop(1), message)
            }
        }
    }
}

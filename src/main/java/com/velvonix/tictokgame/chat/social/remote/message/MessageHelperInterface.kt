/*
 * Contract for handlers that take pre-split topic segments, with consumed prefixes removed, and
 * the raw message.
 */
package com.velvonix.tictokgame.chat.social.remote.message

import org.eclipse.paho.client.mqttv3.MqttMessage

interface MessageHelperInterface {
    fun onMessageReceived(topicTree: List<String>, message: MqttMessage?)
}

/*
 * Routes finance MQTT messages by the first topic segment. A "loan" segment passes the rest of the
 * topic on to LoanMessageHelper. An empty topic is only logged, and any other segment is ignored.
 */
package com.velvonix.tictokgame.finance.message

import android.util.Log

import com.velvonix.tictokgame.chat.social.remote.message.MessageHelperInterface

import org.eclipse.paho.client.mqttv3.MqttMessage

object FinanceMessageHelper : MessageHelperInterface {
    private val TAG: String = FinanceMessageHelper::class.java.simpleName

    override fun onMessageReceived(topicTree: List<String>, message: MqttMessage?) {
        when {
            topicTree.isEmpty() -> Log.i(TAG, "Empty Topic")
            else -> {
                when (topicTree[0]) {
                    "loan" -> {
                        LoanMessageHelper.onMessageReceived(topicTree.drop(1), message)
                    }
                    else -> {
                    }
                }

            }
        }
    }
}

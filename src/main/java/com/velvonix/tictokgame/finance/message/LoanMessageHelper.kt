/*
 * Handles loan MQTT messages by parsing the JSON payload into a LoanEntry and storing it through
 * LoanEntityHelper. It raises a notification when a pending request from someone else is stored.
 * The topic remainder picks the handler: "loanOpenGroup" must be followed by exactly the
 * configured group id, and "oneToOne" must be followed by exactly two segments. Other topics and
 * null payloads are ignored.
 */
package com.velvonix.tictokgame.finance.message

import android.util.Log

import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.chat.social.remote.message.MessageHelperInterface
import com.velvonix.tictokgame.chat.social.remote.notifications.NotificationHelper
import com.velvonix.tictokgame.database.entities.LoanEntry
import com.velvonix.tictokgame.database.entities.LoanStatus
import com.velvonix.tictokgame.database.helper.LoanEntityHelper
import com.velvonix.tictokgame.utls.Constants

import org.eclipse.paho.client.mqttv3.MqttMessage

object LoanMessageHelper : MessageHelperInterface {
    private val TAG: String = LoanMessageHelper::class.java.simpleName

    override fun onMessageReceived(topicTree: List<String>, message: MqttMessage?) {
        when {
            topicTree.isEmpty() -> Log.i(TAG, "Empty Topic")
            else -> {
                when (topicTree[0]) {
                    "loanOpenGroup" -> {
                        handleLoanOpenGroup(topicTree.drop(1), message)
                    }
                    "oneToOne" -> {
                        handleOneToOne(topicTree.drop(1), message)
                    }
                }
            }
        }
    }

    private fun handleLoanOpenGroup(list: List<String>, message: MqttMessage?) {
        // Only Constants.LOAN_GROUP_ID is accepted. An entry whose requestId is already stored is
        // dropped, not updated.
        if (message != null && list.size == 1 && list[0] == Constants.LOAN_GROUP_ID) {
            val loanEntry: LoanEntry = Constants.getGson().fromJson(message.toString(), LoanEntry::class.java)
            if(LoanEntityHelper.getLoanEntry(loanEntry.requestId)==null)
                notifyPendingRequest(LoanEntityHelper.putLoanEntry(loanEntry))
        }
    }

    private fun handleOneToOne(list: List<String>, message: MqttMessage?) {
        if (message != null && list.size == 2) {
            val loanEntry: LoanEntry = Constants.getGson().fromJson(message.toString()
                    , LoanEntry::class.java)
            val existingEntry = LoanEntityHelper.getLoanEntry(loanEntry.requestId)
            // Copying the stored id turns the put into an update, while 0 inserts a new row.
            // Updates to a known requestId are saved without a notification.
            loanEntry.id=existingEntry?.id ?: 0
            val newEntry = LoanEntityHelper.putLoanEntry(loanEntry)
            if (existingEntry == null) {
                notifyPendingRequest(newEntry)
            }

        }
    }

    /**
     * Notifies only when the status is PENDING and the requester is not the signed-in user, so a
     * user's own requests coming back over MQTT raise nothing.
     */
    private fun notifyPendingRequest(newEntry: LoanEntry) {
        if (newEntry.status == LoanStatus.PENDING) {
            if (newEntry.requesterId != AppApplication.getInstance().user_2.userId) {
                NotificationHelper.handleLonaRequest(newEntry)
            }
        }
    }
}

/*
 * Saves loan entries to ObjectBox and, for single saves, mirrors each loan with a non-blank
 * receiver into a chat message.
 */
package com.velvonix.tictokgame.database.helper

import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.LoanEntry
import com.velvonix.tictokgame.database.entities.LoanEntry_

import io.objectbox.exception.UniqueViolationException

object LoanEntityHelper {
    private val TAG = LoanEntityHelper::class.java.simpleName

    fun getLoanEntry(requestId : String) : LoanEntry? {
        return ObjectBox.loanBox.query().equal(LoanEntry_.requestId,requestId).build().run { try { findFirst() } finally { close() } }
    }
    fun putLoanEntry(loanEntry: LoanEntry): LoanEntry {
        try {
            loanEntry.id = ObjectBox.loanBox.put(loanEntry)
            ChatEntityHelper.getChatMessageEntity(loanEntry)?.let {
                ChatEntityHelper.putChatMessageToDB(it)
            }
        } catch (e: UniqueViolationException) {
            // An entry with this request id already exists: reuse its id and store again
            val entity = getLoanEntry(loanEntry.requestId)
            // The retry puts with the stored id, updating that row; the !! throws if no entry with
            // this requestId is found.
            loanEntry.id = entity!!.id
            return putLoanEntry(loanEntry)
        }
        return loanEntry
    }

    /**
     * Batch save with no chat mirroring and no duplicate handling.
     */
    fun putLoanEntriesList(loanEntryList: ArrayList<LoanEntry>){
        ObjectBox.loanBox.put(loanEntryList)
    }
    /**
     * Returns the receiver when the current user is the requester, and the requester in every
     * other case.
     */
    fun getOtherUserId(loanEntry: LoanEntry): String {
        return if (loanEntry.requesterId == AppApplication.getInstance().user_2.userId) loanEntry.receiverId else loanEntry.requesterId
    }


}

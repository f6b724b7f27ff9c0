/*
 * Handles a successful borrow-request response by turning each request into a LoanEntry. Where a
 * chat message can be derived from that entry, it also builds a ChatMessageEntity. Both lists are
 * then stored, one helper call each. The current user's name and picture come from
 * viewModel.mUser, so viewModel must be assigned before onSuccess runs. A null response, model or
 * request list skips all work, and the error callbacks do nothing.
 */
package com.velvonix.tictokgame.chat.social.chat

import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.database.entities.ChatMessageEntity
import com.velvonix.tictokgame.database.entities.LoanEntry
import com.velvonix.tictokgame.database.entities.LoanStatus
import com.velvonix.tictokgame.database.helper.ChatEntityHelper
import com.velvonix.tictokgame.database.helper.LoanEntityHelper
import com.velvonix.tictokgame.model.AllBorrowRequestModel

class LoanRequestObserver protected constructor() : ResponseCodeObserver<AllBorrowRequestModel>(null) {

    /**
     * Set by the caller after construction; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ChatViewModel

    override fun onServerError(error: Throwable?, code: Int) {

    }

    override fun onNetworkError(error: Throwable?) {
    }

    override fun onSuccess(value: AllBorrowRequestModel?) {


        value?.let { AllBorrowRequestModel ->
            AllBorrowRequestModel.mModel?.let { model ->
                model.borrowModel?.let { it ->
                    val loanEntries = ArrayList<LoanEntry>()
                    val chatMessageEntityList = ArrayList<ChatMessageEntity>()

                    it.forEach { it ->
                        val lenderName: String
                        val lenderImageUrl: String
                        val receiverName: String
                        val receiverImageUrl: String

                        // When sent is true, the current user fills the lender values and the
                        // other party fills the receiver values; otherwise the roles swap. The
                        // non-null assertions throw if mUser has no name or profile URL.
                        if (it.sent) {
                            lenderName = viewModel.mUser.name!!
                            lenderImageUrl = viewModel.mUser.profileUrl!!
                            receiverName = it.name
                            receiverImageUrl = it.profileImgUrl

                        } else {
                            lenderName = it.name
                            lenderImageUrl = it.profileImgUrl
                            receiverName = viewModel.mUser.name!!
                            receiverImageUrl = viewModel.mUser.profileUrl!!
                        }

                        // Lender values go into the receiver fields and receiver values into the
                        // requester fields. requestedDate is multiplied by 1000, so 1500 is stored
                        // as 1500000.
                        val loanEntry = LoanEntry(
                                requestId = it.requestId,
                                requesterId = it.requesterID,
                                receiverId = it.responserID,
                                requestedAmount = it.borrowAmount,
                                returnAmount = it.returnAmount,
                                createdTimeStamp = 1000L * it.requestedDate,
                                receiverName = lenderName,
                                recevierProfilePic = lenderImageUrl,
                                requesterName = receiverName,
                                requesterProfilePic = receiverImageUrl,
                                status = LoanStatus.getStatusByValue(it.requestStatus)
                        )

                        // If an entry is already stored under this requestId, its id is copied to
                        // the new entry. Under ObjectBox's id rules, the later put then overwrites
                        // that row instead of adding a duplicate.
                        LoanEntityHelper.getLoanEntry(it.requestId)?.let {

                            loanEntry.id = it.id
                        }

                        loanEntries.add(loanEntry)

                        // When the helper returns null, the request still gets a LoanEntry but no
                        // chat message.
                        ChatEntityHelper.getChatMessageEntity(loanEntry)?.let {
                            chatMessageEntityList.add(it)

                        }
                    }

                    // Loans are written before chat messages, each list in a single helper call.
                    LoanEntityHelper.putLoanEntriesList(loanEntries)
                    ChatEntityHelper.putChatMessageListToDb(chatMessageEntityList)

                }
            }
        }
    }

}

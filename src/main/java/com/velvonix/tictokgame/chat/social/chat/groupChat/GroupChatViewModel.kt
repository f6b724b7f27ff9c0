/*
 * Shows a group chat screen through two live database queries and refreshes the data behind them
 * from the network. fetchGroupChatData requests borrow requests and group messages in parallel on
 * the IO scheduler and zips the two responses into one GroupChatZipResponse. It then stores the
 * loans before the messages. The queries behind getChatData and getGroupLoanData read those same
 * boxes, so the saved rows reach observers through the LiveData rather than through any return
 * value. Each query is built on its first call and then reused, so its time cutoff is fixed at
 * that moment.
 */
package com.velvonix.tictokgame.chat.social.chat.groupChat

import android.annotation.SuppressLint
import com.velvonix.tictokgame.Base.viewModel.BaseViewModel
import com.velvonix.tictokgame.data.model.sync.GroupMessageList
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.GroupChatMessageEntity
import com.velvonix.tictokgame.database.entities.GroupChatMessageEntity_
import com.velvonix.tictokgame.database.entities.LoanEntry
import com.velvonix.tictokgame.database.entities.LoanEntry_
import com.velvonix.tictokgame.database.entities.LoanStatus
import com.velvonix.tictokgame.database.helper.GroupChatEntityHelper
import com.velvonix.tictokgame.database.helper.LoanEntityHelper
import com.velvonix.tictokgame.model.GroupBorrowRequestModel
import com.velvonix.tictokgame.model.GroupChatZipResponse
import io.objectbox.android.ObjectBoxLiveData
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class GroupChatViewModel : BaseViewModel {
    /**
     * Built once by getGroupLoanData and null until then.
     */
    private var loanLiveData: ObjectBoxLiveData<LoanEntry>? = null
    private var chatLiveData: ObjectBoxLiveData<GroupChatMessageEntity>? = null
    /**
     * Filters the chat query; changing it after getChatData has run does not rebuild the cached
     * query.
     */
    var groupId: String

    constructor(groupId: String) {
        this.groupId = groupId
    }

    companion object {
        private val TAG = GroupChatViewModel::class.java.simpleName
        /**
         * Age limit for chat messages in days; 10 days gives 10 * 86,400,000 = 864,000,000 ms,
         * which still fits in an Int.
         */
        private var TIME_DAYS = 10
    }

    fun getChatData(): ObjectBoxLiveData<GroupChatMessageEntity> {
        if (chatLiveData == null) {
            // The cutoff is measured only once, so messages that age past it while this LiveData
            // exists stay in the result.
            val time = System.currentTimeMillis() - (TIME_DAYS * 24 * 60 * 60 * 1000)

            val chatQueryBuilder = ObjectBox.groupChatBox.query()
            chatQueryBuilder.equal(GroupChatMessageEntity_.groupId, groupId)
            // Strictly greater, so a message stamped exactly at the cutoff is left out.
            chatQueryBuilder.greater(GroupChatMessageEntity_.timestamp, time)
            chatQueryBuilder.orderDesc(GroupChatMessageEntity_.timestamp)
            val chatQuery = chatQueryBuilder.build()

            chatLiveData = ObjectBoxLiveData(chatQuery)
        }
        return chatLiveData!!

    }

    fun getGroupLoanData(): ObjectBoxLiveData<LoanEntry> {
        if (loanLiveData == null) {
            // Only loans created within the last hour (3,600,000 ms) qualify, and this cutoff is
            // also fixed at the first call.
            val time = System.currentTimeMillis() - (1 * 60 * 60 * 1000)

            val loanQueryBuilder = ObjectBox.loanBox.query()
            // Matches entries whose receiverId is either an empty string or "0".
            loanQueryBuilder.equal(LoanEntry_.receiverId, "").or().equal(LoanEntry_.receiverId, "0")
            // The status is compared as the Long form of its value.
            loanQueryBuilder.equal(LoanEntry_.status, LoanStatus.PENDING.value.toLong())
            loanQueryBuilder.greater(LoanEntry_.createdTimeStamp, time)
            loanQueryBuilder.orderDesc(LoanEntry_.createdTimeStamp)

            val query = loanQueryBuilder.build()

            loanLiveData = ObjectBoxLiveData(query)
        }

        return loanLiveData!!
    }

    @SuppressLint("CheckResult")
    fun fetchGroupChatData() {
        // The zip emits once both calls have responded and pairs their responses; if either call
        // fails, the error consumer receives the error and nothing is saved.
        mApiService.groupBorrowRequest
                .subscribeOn(Schedulers.io())
                .zipWith(mApiService.groupMessageList
                        .subscribeOn(Schedulers.io()), BiFunction<Response<GroupBorrowRequestModel>, Response<GroupMessageList>, GroupChatZipResponse> { t1, t2 ->
                    val groupChatZipResponse = GroupChatZipResponse()
                    // Retrofit's body() is null for an unsuccessful response, and both save
                    // methods treat a null model as an empty list.
                    groupChatZipResponse.groupMessageList = t2.body()
                    groupChatZipResponse.groupBorrowRequestModel = t1.body()
                    groupChatZipResponse
                })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer<GroupChatZipResponse> {
                    // Loans are written before messages, both on an IO thread.
                    saveBorrowRequests(it.groupBorrowRequestModel)
                    saveGroupMessages(it.groupMessageList)
                }, Consumer<Throwable> {
                })

    }

    /*
    *  This function will save the all last  group message list
    *  If we get a new message then we will save it on device, other wise skip
    * */
    private fun saveGroupMessages(groupMessageList: GroupMessageList?) {
        // Collects only the messages whose chatMessageId is not yet in the database, so messages
        // that are already stored are never updated here.
        val localGroupMeeage = ArrayList<GroupChatMessageEntity>()
        if (groupMessageList != null) {
            val chatList = groupMessageList.messages
            if (chatList != null) {
                for (chatMessage in chatList) {
                    val entity = GroupChatEntityHelper.getGroupChatEntity(chatMessage)
                    // Looks up the converted entity's id, so the check uses the same key that will
                    // be stored.
                    val chatMessageEntity = GroupChatEntityHelper.getGroupChatEntity(entity.chatMessageId)
                    if (chatMessageEntity == null) {
                        localGroupMeeage.add(entity)
                    }
                }
            }
        }

        // Runs even when the list is empty, for example when the model or its messages are null.
        GroupChatEntityHelper.putChatMessageListToDB(localGroupMeeage)

    }

    /*
    *   This function will save the loan details in group
    *   */
    private fun saveBorrowRequests(groupBorrowRequestModel: GroupBorrowRequestModel?) {
        val localLoanList = ArrayList<LoanEntry>()
        if (groupBorrowRequestModel != null) {
            val borrowRequests = groupBorrowRequestModel.borrowModel
            if (borrowRequests != null) {
                for (borrowRequest in borrowRequests) {

                    // Requests flagged as sent are skipped and never written here.
                    if (!borrowRequest.sent) {
                        val userName = borrowRequest.name
                        val userProfileUrl = borrowRequest.profileImgUrl
                        val requestId = borrowRequest.requestId
                        val requesterId = borrowRequest.requesterID
                        val receiverId = borrowRequest.responserID
                        // requestedDate is multiplied by 1000, turning seconds into milliseconds
                        // so it can be compared with the millisecond cutoff in getGroupLoanData;
                        // 1,600 becomes 1,600,000.
                        val createdTimeStamp = borrowRequest.requestedDate * 1000
                        val returnAmount = borrowRequest.returnAmount
                        val createdAmount = borrowRequest.borrowAmount
                        val status = LoanStatus.Companion.getStatusByValue(borrowRequest.requestStatus)


                        // An id of 0 lets ObjectBox assign a new id on put.
                        val currentRequest = LoanEntry(0.toLong(), requestId, requesterId, receiverId, createdAmount, returnAmount, createdTimeStamp, 0.toLong(), userProfileUrl, userName, "", "", status, null)
                        val databaseLoanEntry = LoanEntityHelper.getLoanEntry(requestId)
                        if (databaseLoanEntry != null) {
                            // Reusing the stored id makes the put replace the existing row for
                            // this requestId instead of adding a duplicate.
                            currentRequest.id = databaseLoanEntry.id
                        }
                        localLoanList.add(currentRequest)

                    }
                }
            }
        }
        // Writes new and updated entries in one call, even when the list is empty.
        LoanEntityHelper.putLoanEntriesList(localLoanList)
    }
}

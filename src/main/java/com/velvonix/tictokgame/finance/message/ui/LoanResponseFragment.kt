/*
 * Shows another user's request to borrow money and lets the current user accept or reject it,
 * sending the decision to the server and recording the result in the local loan store. onCreate
 * reads the requesting user, the loan entry and a chat flag from the fragment arguments.
 * populateViews fills the dialog layout and wires the buttons, and onClick sends accept or reject
 * to submitLoanDecision. On success the entry is stamped with the current user as receiver, marked
 * pending and saved before the activity closes. Server error codes either show a message dialog,
 * sometimes also marking the loan expired, or offer a retry.
 */
package com.velvonix.tictokgame.finance.message.ui

import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.view.View
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseLayoutFragment
import com.velvonix.tictokgame.data.model.finance.ApproveLoanModel
import com.velvonix.tictokgame.data.model.finance.ApproveLoanResponseModel
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.database.entities.LoanEntry
import com.velvonix.tictokgame.database.entities.LoanStatus
import com.velvonix.tictokgame.database.entities.MessageStatus
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.helper.LoanEntityHelper
import com.velvonix.tictokgame.fragments.ProfileFragmentNew
import com.velvonix.tictokgame.ui.Container.ContainerActivity
import com.velvonix.tictokgame.util.gone
import com.velvonix.tictokgame.util.show
import com.velvonix.tictokgame.utls.Constants
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.request_money_decision_dialog.*
import retrofit2.HttpException

class LoanResponseFragment : BaseLayoutFragment(), View.OnClickListener {

    /**
     * Affects only which analytics event name is logged after a decision on a request that has a
     * receiver.
     */
    private var isFromChat = false

    private lateinit var loanEntry: LoanEntry
    private lateinit var requestedUser: UserEntity

    override val layoutId get() = R.layout.request_money_decision_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are non-null casts, so a missing user or loan argument makes onCreate throw
        // instead of leaving the lateinit fields unset.
        requestedUser = arguments?.getSerializable(LoanActivity.BUNDLE_USER_INFO) as UserEntity
        loanEntry = arguments?.getSerializable(LoanActivity.BUNDLE_LOAN_INFO) as LoanEntry
        isFromChat = arguments?.getBoolean(LoanActivity.BUNDLE_IS_FROM_CHAT, false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateViews()
    }

    private fun populateViews() {
        Constants.setRoundedImage(profile_pic, requestedUser.profileUrl)
        user_name.text = requestedUser.name
        if (!requestedUser.city.isNullOrBlank()) {
            user_city.text = requestedUser.city
            user_city.show()
        } else {
            user_city.gone()
        }
        // A blank receiverId is what onDecisionSaved treats as a group-chat request; for those
        // only the accept button stays visible.
        if (loanEntry.receiverId.isNullOrBlank()) {
            reject_btn.gone()
        }
        borrow_money_desc.text = context?.getString(R.string.requested_you_for_borrow_money, requestedUser.name)
        borrow_amount.text = getString(R.string.currency_value, loanEntry.requestedAmount.toInt())
        return_amount_offer.text = getString(R.string.currency_value, loanEntry.returnAmount.toInt())
        // The extra amount is the difference taken before conversion to Int, e.g. a request of 100
        // with 120 offered back shows 20.
        extra_amount_you_get.text = getString(R.string.currency_value, (loanEntry.returnAmount - loanEntry.requestedAmount).toInt())
        accept_btn.setOnClickListener(this)
        reject_btn.setOnClickListener(this)
        profile_pic.setOnClickListener(this)
        close_sign.setOnClickListener {
            activity?.finish()
        }
        return_offer_info.setOnClickListener {
            Constants.showLoanReturnAmountInfo(context)
        }
        info_borrow.setOnClickListener {
            AlertDialog.Builder(context!!)
                .setMessage(R.string.info_borrow_fee)
                .setPositiveButton(R.string.ok, null)
                .show()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.accept_btn -> {
                submitLoanDecision(LoanStatus.APPROVED)
            }

            R.id.reject_btn -> {
                submitLoanDecision(LoanStatus.REJECTED)
            }

            R.id.profile_pic -> {
                ContainerActivity.startActivity(context,
                    ContainerActivity.FragmentTag.PROFILE, ProfileFragmentNew.getFragmentBundle(requestedUser.userId))
            }
        }
    }

    /**
     * Shows the progress view, then sends the request id and the status value. The call runs on
     * the io scheduler and its results arrive on the main thread. Both retry listeners below call
     * this method again with the same status.
     */
    private fun submitLoanDecision(status: LoanStatus) {
        showProgressView()
        mApiService.approveOrRejectLoanRequest(
            ApproveLoanModel().apply {
                model.requestId = loanEntry.requestId
                model.requestStatus = status.value
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : ResponseCodeObserver<ApproveLoanResponseModel>(disposable) {
            override fun onSuccess(value: ApproveLoanResponseModel?) {
                // The local save happens before finish so the stored entry reflects the decision
                // once the screen closes.
                onDecisionSaved(status)
                activity?.finish()
            }

            override fun onNetworkError(e: Throwable?) {
                showNetworkErrorView(View.OnClickListener {
                    submitLoanDecision(status)
                })
            }

            override fun onServerError(e: Throwable?, code: Int) {
                // Stays 0 unless the failure is a 209 HttpException carrying a body, so every
                // other server failure reaches the retry view in the else branch.
                var errorCode = 0
                // the server reports decision errors in the body of a 209 response
                if (code == 209 && e is HttpException) {
                    val errorObject = e.response()!!.body() as ApproveLoanResponseModel
                    errorCode = errorObject.model.errorCode
                }
                when (errorCode) {
                    22 -> {
                        showMessageDialog(R.string.invalid_requester)
                    }
                    23 -> {
                        // Codes 23 and 24 also mark the local entry EXPIRED; the other handled
                        // codes only show a message and leave the stored status as it was.
                        showMessageDialog(R.string.invalid_status)
                        updateLoanStatus(LoanStatus.EXPIRED)
                    }
                    24 -> {
                        showMessageDialog(R.string.request_already_expired)
                        updateLoanStatus(LoanStatus.EXPIRED)
                    }
                    25 -> {
                        showMessageDialog(R.string.invalid_request_from)
                    }
                    27 -> {
                        showMessageDialog(R.string.deduction_error)
                    }
                    29 -> {
                        showMessageDialog(R.string.request_threshold_reached)
                    }
                    else -> {
                        // Unrecognised codes, including 0 when no body was read, show the server
                        // error view, whose retry resubmits the same decision.
                        showServerErrorView(View.OnClickListener {
                            submitLoanDecision(status)
                        })
                    }
                }
            }
        })
    }

    private fun showMessageDialog(@StringRes messageId: Int) {
        // Replaces the progress view started in submitLoanDecision, so the dialog appears over the
        // restored content rather than a spinner.
        showContentView()
        AlertDialog.Builder(context!!)
            .setMessage(getString(messageId))
            .setPositiveButton(R.string.ok, null).show()
    }

    private fun updateLoanStatus(status: LoanStatus) {
        // Changes the in-memory entry before persisting it, so the fragment's copy and the stored
        // copy agree. It is used both after a successful decision and for the expiry error codes.
        loanEntry.status = status
        LoanEntityHelper.putLoanEntry(loanEntry)
    }

    private fun onDecisionSaved(status: LoanStatus) {
        // The blank-receiver check must run before receiverId is overwritten below. Such requests
        // always log the group-chat accepted event, since their reject button is hidden.
        if (loanEntry.receiverId.isNullOrBlank()) {
            Analytics.logEvent("Group_Chat_Money_Request_Accepted")
        } else if (status == LoanStatus.APPROVED) {
            Analytics.logEvent(if (isFromChat)
                "Pm_Chat_Money_Request_Accepted" else "Gallery_Money_Request_Accepted")
        } else {
            Analytics.logEvent(if (isFromChat)
                "Pm_Chat_Money_Request_Rejected" else "Gallery_Money_Request_Rejected")
        }
        // Records the current user as the receiver, which fills in the receiver for group
        // requests, and marks the outgoing message PENDING before updateLoanStatus saves
        // everything in one write.
        loanEntry.receiverId = mUser.userId
        loanEntry.sentMessageStatus = MessageStatus.PENDING
        updateLoanStatus(status)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Fills one loan request entry into an existing item view: the lent and return amounts, the
 * creation time, a status row or accept and reject buttons, and either a chat bubble or a gallery
 * row with the requester's picture and name. bindData is the one entry point and must run before
 * any other method or click, because it stores the entry and the other user that bindStatus and
 * the click listeners read later. Most branches depend on whether the current user, taken from
 * AppApplication's user_2, is the requester. Views are looked up with findViewById on every call
 * rather than cached.
 */
package com.velvonix.tictokgame.finance.message.ui

import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.database.entities.LoanEntry
import com.velvonix.tictokgame.database.entities.LoanStatus
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.timeUtils.TimeUtils
import com.velvonix.tictokgame.util.gone
import com.velvonix.tictokgame.util.hide
import com.velvonix.tictokgame.util.show
import com.velvonix.tictokgame.utls.Constants

class LoanItemViewHolder(val view: View) : View.OnClickListener {

    /**
     * This is lateinit, so reading it before bindData has set it throws
     * UninitializedPropertyAccessException; the PARTIAL branch of bindStatus reads it.
     */
    private lateinit var mLoanEntry: LoanEntry
    var mOtherUserEntity : UserEntity? = null

    /**
     * returnedAmount is shown only for PARTIAL loans outside the chat, so callers may leave it at
     * 0f for every other status.
     */
    fun bindData(loanEntry: LoanEntry, otherUser: UserEntity, isChatView: Boolean, returnedAmount: Float = 0f) {
        mOtherUserEntity = otherUser
        // This is assigned before the bind helpers run because bindStatus reads mLoanEntry instead
        // of taking the entry as a parameter.
        mLoanEntry = loanEntry

        bindAmounts(loanEntry)
        // Only PENDING needs the requester check; every settled status goes straight to the status
        // row.
        when (loanEntry.status) {
            LoanStatus.PENDING -> {
                bindRequestStatus(loanEntry, isChatView, returnedAmount)
            }
            else -> {
                bindStatus(loanEntry.status, isChatView, returnedAmount)
            }
        }

        if(isChatView) {
            bindChatLayout(loanEntry)
        } else {
            Constants.setRoundedImage(view.findViewById<ImageView>(R.id.profile_pic), loanEntry.requesterProfilePic)
            view.findViewById<TextView>(R.id.money_request_title).text = loanEntry.requesterName
        }

        // Listeners are set again on every bind, so each one acts on the entry passed to the
        // latest call; the non-null assertion holds because bindData has just stored otherUser.
        view.findViewById<TextView>(R.id.accept_btn).setOnClickListener {
            Analytics.logEvent(if(isChatView) "Pm_Chat_Money_Request_Viewed" else "Gallery_Money_Request_Viewed")
            LoanActivity.showResponseFragment(it.context, mOtherUserEntity!!, loanEntry, isChatView)
        }

        view.findViewById<TextView>(R.id.reject_btn).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.request_money_info_icon).setOnClickListener {
            // The requester sees the note about a request already sent, and the other party sees
            // the return-amount info.
            if (loanEntry.requesterId == AppApplication.getInstance().user_2.userId) {
                AlertDialog.Builder(view.context)
                        .setMessage(R.string.info_borrow_sent)
                        .setPositiveButton(R.string.ok, null).show()
            } else {
                Constants.showLoanReturnAmountInfo(view.context)
            }
        }

    }

    /**
     * A pending request shows a status row to the user who sent it and the accept and reject
     * buttons to the user who received it.
     */
    private fun bindRequestStatus(m: LoanEntry, isChatView: Boolean, amountToReturn: Float) {
        if (m.requesterId == AppApplication.getInstance().user_2.userId) {
            bindStatus(m.status, isChatView, amountToReturn)
        } else {
            view.findViewById<Group>(R.id.request_status_group).hide()
            view.findViewById<Group>(R.id.button_group).show()
        }
    }

    private fun bindAmounts(m: LoanEntry) {
        // toInt truncates the amount, so 99.9 is shown as 99.
        view.findViewById<TextView>(R.id.borrow_amount).text = view.context.getString(R.string.currency_value, m.requestedAmount.toInt())
        view.findViewById<TextView>(R.id.return_amount).text = view.context.getString(R.string.currency_value, m.returnAmount.toInt())

        // The stored time is divided by 1000, converting milliseconds to epoch seconds before
        // formatting.
        view.findViewById<TextView>(R.id.date_time).text = TimeUtils.convertEpochToHourMinDate(m.createdTimeStamp / 1000)
    }

    /**
     * Both groups have their visibility set each time, so a view that earlier showed buttons
     * switches cleanly to the status row.
     */
    private fun bindStatus(status: LoanStatus, isChatView: Boolean, amountToReturn: Float) {
        view.findViewById<Group>(R.id.button_group).hide()
        view.findViewById<Group>(R.id.request_status_group).show()
        when (status) {
            LoanStatus.PENDING -> {
                setStatusView(R.drawable.request_pending_icon, R.string.request_pending, R.color.idle)
            }
            LoanStatus.APPROVED -> {
                setStatusView(R.drawable.request_accepted_icon, R.string.request_accepted, R.color.positive)
            }
            LoanStatus.PARTIAL -> {
                setStatusView(R.drawable.request_pending_icon, R.string.return_pending, R.color.idle)
                // Outside the chat, a partly returned loan replaces the status row with an
                // installment row; in the chat, it keeps the pending status icon and text.
                if (!isChatView) {
                    view.findViewById<Group>(R.id.request_status_group).hide()
                    view.findViewById<Group>(R.id.installment_group).show()
                    // The same amount is labelled as sent for the requester and as received for
                    // the other party.
                    if (mLoanEntry.requesterId == AppApplication.getInstance().user_2.userId) {
                        view.findViewById<TextView>(R.id.return_installment_title).text = view.context.getString(R.string.amount_sent)
                    } else {
                        view.findViewById<TextView>(R.id.return_installment_title).text = view.context.getString(R.string.amount_received)
                    }
                    view.findViewById<TextView>(R.id.return_installment_amount).text = view.context.getString(R.string.currency_value_string,
                            Constants.roundTofloat(amountToReturn))
                }
            }
            LoanStatus.EXPIRED -> {
                setStatusView(R.drawable.request_expired_icon, R.string.request_expired, R.color.negative)
            }
            LoanStatus.COMPLETED -> {
                setStatusView(R.drawable.request_accepted_icon, R.string.return_successfully, R.color.positive)
            }
            LoanStatus.REJECTED -> {
                setStatusView(R.drawable.request_rejected_icon, R.string.request_rejected, R.color.negative)
            }
        }
    }

    /**
     * This sets the icon, the text and the text colour together, so the row matches the status in
     * all three.
     */
    private fun setStatusView(@DrawableRes iconRes: Int, @StringRes textRes: Int, @ColorRes colorRes: Int) {
        view.findViewById<ImageView>(R.id.request_status_icon).setImageResource(iconRes)
        view.findViewById<TextView>(R.id.request_status_text).text = view.context.getString(textRes)
        view.findViewById<TextView>(R.id.request_status_text).setTextColor(view.context.resources.getColor(colorRes))
    }

    private fun bindChatLayout(m: LoanEntry) {
        // Decides which side of the chat the bubble sits on and which background it uses.
        val isSenderRequester = m.requesterId == AppApplication.getInstance().user_2.userId

        view.findViewById<ImageView>(R.id.profile_pic).gone()
        // With the profile picture hidden and the width set to wrap content, the chat bubble fits
        // its contents instead of spanning the row.
        view.findViewById<ConstraintLayout>(R.id.money_request_item_container).layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
        view.findViewById<ConstraintLayout>(R.id.money_request_item_container).background = null
        view.findViewById<LinearLayout>(R.id.item_container).background =
                view.context.resources.getDrawable(
                        if(isSenderRequester) R.drawable.chat_send_bg_rounded_gray else R.drawable.chat_received_bg_rounded)
        // A bubble sent by the requester aligns to the end, as an outgoing message does; any other
        // bubble aligns to the start.
        view.findViewById<LinearLayout>(R.id.item_loan_container).gravity =
                if(isSenderRequester) Gravity.END else Gravity.START

    }

    override fun onClick(v: View?) {

    }
}

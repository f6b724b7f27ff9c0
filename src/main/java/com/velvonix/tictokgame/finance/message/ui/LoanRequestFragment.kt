/*
 * Lets the user choose an amount to borrow and an amount to pay back with two seek bars, sends
 * that as a loan request through the API, and on success stores a pending loan record locally and
 * closes the hosting activity. Arguments read in onCreate supply the other user and whether the
 * screen was opened from a profile. initViews wires the sliders so that they keep borrowAmount and
 * returnAmount up to date, and the send button passes those values to submitRequest. submitRequest
 * validates them, calls the API, and either saves the loan entry, shows a mapped error dialog, or
 * shows an error view whose retry repeats the same request.
 */
package com.velvonix.tictokgame.finance.message.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseLayoutFragment
import com.velvonix.tictokgame.data.model.finance.RequestLoanModel
import com.velvonix.tictokgame.data.model.finance.RequestLoanResponseModel
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.database.entities.LoanEntry
import com.velvonix.tictokgame.database.entities.LoanStatus
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.helper.LoanEntityHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class LoanRequestFragment : BaseLayoutFragment() {

    /**
     * The user the request is sent to. When it is null or has an empty id, the request counts as a
     * group chat request, and requestFrom falls back to "0".
     */
    private var user: UserEntity? = null
    private var fromProfile: Boolean = false
    private val minAmount = 5
    private val maxAmount = 500

    /**
     * These start at 10 and 5 and always hold the last accepted slider values. The send button and
     * isValidAmounts read them rather than the seek bars.
     */
    private var returnAmount = minAmount*2
    private var borrowAmount = minAmount



    override val layoutId: Int
        get() = R.layout.request_money_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, user stays null and fromProfile stays false.
        user = arguments?.getSerializable(LoanActivity.BUNDLE_USER_INFO) as UserEntity?
        fromProfile = arguments?.getBoolean(LoanActivity.BUNDLE_IS_FROM_PROFILE, false)?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val mainView = view!!
        mainView.findViewById<TextView>(R.id.max_amount_title).text = getString(R.string.max_amount_rs, maxAmount.toString())
        val borrowMoneySeekBar = mainView.findViewById<SeekBar>(R.id.borrow_money_seekbar)
        val returnMoneySeekBar = mainView.findViewById<SeekBar>(R.id.return_money_seekbar)
        // Both bars start with a maximum of 500. The borrow listener later lowers the return bar's
        // maximum to twice the borrowed amount.
        borrowMoneySeekBar.max = maxAmount
        returnMoneySeekBar.max = maxAmount
        borrowMoneySeekBar.progress = borrowAmount
        returnMoneySeekBar.progress = returnAmount
        // The labels are built from minAmount directly, so they match the starting values of the
        // fields, 10 and 5.
        mainView.findViewById<TextView>(R.id.return_amount).text = getString(R.string.currency_value, (minAmount * 2))
        mainView.findViewById<TextView>(R.id.borrow_amount).text = getString(R.string.currency_value, minAmount)

        // SeekBar.min exists only from API 26. On older devices either bar can reach 0, and only
        // the listener thresholds keep small values out of the fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            returnMoneySeekBar.min = minAmount
        }

        borrowMoneySeekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Values below 5 are ignored, so borrowAmount and its label keep the last accepted
                // value. For example, a borrow of 120 limits the return bar to 240 and, on API 26
                // and later, sets its minimum to 120.
                if (progress >= minAmount) {
                    borrowAmount = progress
                    view!!.findViewById<TextView>(R.id.borrow_amount).text = getString(R.string.currency_value, progress)
                    view!!.findViewById<SeekBar>(R.id.return_money_seekbar).max = borrowAmount * 2
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        view!!.findViewById<SeekBar>(R.id.return_money_seekbar).min = borrowAmount
                    }
                }
            }
            override fun onStartTrackingTouch(seekbar: SeekBar?) { }
            override fun onStopTrackingTouch(seekbar: SeekBar?) { }
        })

        returnMoneySeekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The test is strict, so a return value of 5 or less is never stored.
                if (progress > minAmount) {
                    returnAmount = progress
                    view!!.findViewById<TextView>(R.id.return_amount).text = getString(R.string.currency_value, progress)
                }
            }

            override fun onStartTrackingTouch(seekbar: SeekBar?) { }
            override fun onStopTrackingTouch(seekbar: SeekBar?) { }
        })

        // The amounts are sent as strings and submitRequest parses them back to floats.
        mainView.findViewById<TextView>(R.id.send_request_btn).setOnClickListener {
            submitRequest(borrowAmount.toString(), returnAmount.toString())
        }

        // Closing finishes the activity without sending anything.
        mainView.findViewById<ImageView>(R.id.close_sign).setOnClickListener {
            activity?.finish()
        }

        mainView.findViewById<ImageView>(R.id.info_icon).setOnClickListener {
            AlertDialog.Builder(context!!)
                .setMessage(R.string.info_borrow_sent)
                .setPositiveButton(R.string.ok, null).show()
        }

        mainView.findViewById<ImageView>(R.id.borrow_info).setOnClickListener {
            AlertDialog.Builder(context!!)
                .setMessage(R.string.info_borrow_fee)
                .setPositiveButton(R.string.ok, null).show()
        }

    }

    @SuppressLint("CheckResult")
    private fun submitRequest(borrowValue: String, returnValue: String) {
        // When the amounts are invalid, isValidAmounts has already shown a dialog and no request
        // is made.
        if(isValidAmounts()) {
            // The progress view stays until showErrorMessage calls showContentView, the activity
            // finishes, or an error view replaces it.
            showProgressView()
            val requestLoanModel = RequestLoanModel()
            requestLoanModel.model.requestAmount = borrowValue.toFloat()
            requestLoanModel.model.returnAmount = returnValue.toFloat()
            requestLoanModel.model.requestFrom = this.user?.userId?: "0"
            // The call runs on the io scheduler and its callbacks come back on the main thread, so
            // they can touch views. The subscription is tied to the fragment's disposable.
            mApiService.requestLoan(requestLoanModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ResponseCodeObserver<RequestLoanResponseModel>(disposable) {
                    override fun onSuccess(t: RequestLoanResponseModel?) {
                        // The requestId from the server becomes the key of the locally saved
                        // LoanEntry.
                        val requestId = t?.model?.requestId!!
                        saveLoanEntry(borrowValue.toFloat(), returnValue.toFloat(), requestId)
                    }

                    override fun onNetworkError(e: Throwable?) {
                        // Retrying calls submitRequest again with the same strings, so validation
                        // runs again.
                        showNetworkErrorView(View.OnClickListener {
                            submitRequest(borrowValue, returnValue)
                        })
                    }

                    override fun onServerError(e: Throwable?, code: Int) {
                        // errorCode stays 0 unless the server answers with code 209 and the error
                        // is an HttpException. Any code not listed below, 0 included, falls to the
                        // retryable server error view. For example, code 209 with body errorCode
                        // 28 logs the hourly event and shows the hourly threshold message.
                        var errorCode = 0
                        // Code 209 carries a specific error code in the response body
                        if (code == 209 && e is HttpException) {
                            // For code 209 the error body is read as the same response model as a
                            // successful reply, to get its errorCode.
                            val responseModel = (e as HttpException).response()!!.body() as RequestLoanResponseModel
                            errorCode = responseModel.model.errorCode
                        }
                        when (errorCode) {
                            26 -> showErrorMessage(R.string.winning_has_to_be_zero)
                            22 -> showErrorMessage(R.string.invalid_amount)
                            24 -> showErrorMessage(R.string.amount_error)
                            25 -> showErrorMessage(R.string.return_amount_error)
                            29 -> showErrorMessage(R.string.request_threshold_reached)
                            23 -> showErrorMessage(R.string.request_response_same)
                            28 -> {
                                Analytics.logEvent("Hourly_Request_Threshold_Reached")
                                showErrorMessage(R.string.hourly_threshold_reached)
                            }
                            27 -> {
                                showErrorMessage(R.string.weekly_limit_reached)
                                Analytics.logEvent("Weekly_Request_Threshold_Reached")
                            }
                            else -> showServerErrorView(View.OnClickListener {
                                submitRequest(borrowValue, returnValue)
                            })
                        }
                    }
                })
        }
    }

    /**
     * The progress view is swapped for the content view first, so the dialog shows over the form.
     */
    private fun showErrorMessage(@StringRes messageId: Int) {
        showContentView()
        AlertDialog.Builder(context!!).setMessage(getString(messageId))
            .setPositiveButton(R.string.ok, null).show()
    }

    /**
     * Both checks run, but since borrowAmount is at least 5 only one can fail at a time. For
     * example, borrowing 100 and returning 250 fails the second check, while returning 90 fails
     * the first.
     */
    private fun isValidAmounts(): Boolean {
        var valid = true

        if(returnAmount < borrowAmount) {
            valid = false
            showErrorMessage(R.string.error_message_return_amount)
        }

        if(returnAmount > borrowAmount*2) {
            valid = false
            showErrorMessage(R.string.error_return_amount_limit_exceded)
        }

        return valid
    }


    /**
     * The analytics event depends on the origin: no receiver id means group chat, fromProfile
     * means profile, and anything else means private chat. The requester fields come from mUser,
     * the receiver fields from user, and missing values become empty strings.
     */
    private fun saveLoanEntry(borrowed: Float, returned: Float, requestId: String) {
        val userId = user?.userId
        if(userId.isNullOrEmpty()) {
            Analytics.logEvent("Group_Chat_Money_Request_Sent")
        } else if(fromProfile) {
            Analytics.logEvent("Profile_Chat_Money_Request_Sent")
        } else {
            Analytics.logEvent("Pm_Chat_Money_Request_Sent")
        }
        val loanEntry = LoanEntry(
            requestId = requestId,
            requesterId = mUser.userId,
            receiverId = user?.userId?: "",
            requestedAmount = borrowed,
            returnAmount = returned,
            requesterProfilePic = mUser.profileImageUrl ?: "",
            requesterName = mUser.name ?: "",
            recevierProfilePic = user?.profileUrl ?: "",
            receiverName = user?.name ?: "",
            status = LoanStatus.PENDING
        )
        // The pending entry is stored before the activity finishes, so it exists once the screen
        // closes.
        LoanEntityHelper.putLoanEntry(loanEntry)
        activity!!.finish()
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}

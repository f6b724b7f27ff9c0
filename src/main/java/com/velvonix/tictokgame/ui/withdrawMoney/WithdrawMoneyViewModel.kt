/*
 * Backs the withdrawal screen through data binding. attachView copies wallet figures and messages
 * from the view into observable fields, seeds the amount and installs a text watcher that keeps
 * the private amount in step with typed input. It must run before anything else, since every other
 * method reads view. The transfer click checks amount against the view's minimum and withdrawable
 * limits and shows a dialog when it is out of range. Otherwise it posts a withdrawal request on
 * the IO scheduler and handles the result on the main thread; success sets completionScreen, after
 * which the completion button returns to HomeActivity.
 */
package com.velvonix.tictokgame.ui.withdrawMoney

import android.app.AlertDialog
import android.content.Intent
import android.databinding.ObservableField
import android.databinding.adapters.TextViewBindingAdapter
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.facebook.appevents.AppEventsConstants
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.Analytics.FacebookAnalytics
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.HomeActivity
import com.velvonix.tictokgame.data.model.EmptyResponseModel
import com.velvonix.tictokgame.data.model.payment.WithdrawAmountRequest
import com.velvonix.tictokgame.data.model.wallet.GATEWAY
import com.velvonix.tictokgame.data.remote.retrofit.ApiService
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.injection.scopes.PerFragment
import com.velvonix.tictokgame.ui.base.viewmodel.RxBaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

@PerFragment
class WithdrawMoneyViewModel @Inject
constructor(private val apiService: ApiService) : RxBaseViewModel<WithdrawContract.View>(), WithdrawContract.ViewModel {

    var cashBalance = ObservableField<Float>()
    var withDrawBalance = ObservableField<Float>()
    var infoText = ObservableField<String>()
    var withdrawEnable = ObservableField(true)
    var completionScreen = ObservableField(false)
    var afterTextChanged = ObservableField<TextViewBindingAdapter.AfterTextChanged>()
    var amountToAdd = ObservableField<Int>()
    var bankCharge = ObservableField<String>()
    var mobileNumber = ObservableField<String>()
    // The value the transfer click actually checks and sends. amountToAdd changes only through
    // updateAmount, so empty or unparsable text zeroes amount but leaves amountToAdd at its last
    // value.
    private var amount: Int = 0
    private val tag = WithdrawMoneyViewModel::class.java.simpleName

    override fun attachView(mvvmView: WithdrawContract.View?, savedInstanceState: Bundle?) {
        super.attachView(mvvmView, savedInstanceState)
        cashBalance.set(view.getWalletAmount())
        withDrawBalance.set(view.getWalletWithdrawlableAmount())
        infoText.set(view.getWalletMessage())
        withdrawEnable.set(view.isWithDrawlEnable())
        bankCharge.set(view.getBankChargeMessage())
        mobileNumber.set(view.getUserMobileNumber())
        // Preselect the withdrawable amount, capped at 10
        var initText = view.getWalletWithdrawlableAmount().toInt()
        // For example, a withdrawable 25.7 truncates to 25 and is capped to 10, while 4.9 becomes
        // 4 and stays 4.
        initText = if (initText > 10) 10 else initText
        updateAmount(initText)
        // Runs after every edit of the bound field. Valid digits update both amount fields, while
        // empty text only zeroes amount.
        afterTextChanged.set(TextViewBindingAdapter.AfterTextChanged {
            if (!TextUtils.isEmpty(it)) {
                Log.i(tag, "after text change " + it.toString())
                try {
                    // Non-numeric or Int-overflowing text throws here and is swallowed, so amount
                    // is reset to 0.
                    val temp = it.toString().toInt()
                    updateAmount(temp)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    amount = 0
                }
            } else {
                amount = 0
            }
        })
    }

    // The only place both amount fields change together, so the displayed and checked values match
    // after a valid entry.
    private fun updateAmount(newAmount: Int) {
        amountToAdd.set(newAmount)
        amount = newAmount
    }

    override fun onRetry() {

    }

    // The checks run in order: below the minimum, then above the withdrawable balance, and only
    // then the request. With a withdrawable 50.5, an amount of 51 is rejected and 50 is sent.
    fun onTransferredButtonClicked() {
        if (amount < view.getMinWithDrawalAmount()) {
            AlertDialog.Builder(view.getContext())
                    .setPositiveButton(R.string.ok, null)
                    .setMessage(view.getMinWithDrawalMessage())
                    .show()
        } else if (amount > view.getWalletWithdrawlableAmount()) {
            val dialog = AlertDialog.Builder(view.getContext())
                    .setPositiveButton(R.string.ok, null)
            // The message shows the withdrawable balance truncated to an Int, so 50.5 appears as
            // 50.
            dialog.setMessage(view.getContext()?.getString(R.string.max_amount_withdrawal_message, view.getWalletWithdrawlableAmount().toInt())).show()
        } else {
            Analytics.logEvent("Withdraw_Started")
            // Sends the Int amount as a Float, along with the gateway type the view reports as
            // chosen.
            val withDrawAmountRequest = WithdrawAmountRequest(amount.toFloat(), view.gatewayType())
            // The spinner is shown before subscribing, and each of the three callbacks below hides
            // it again.
            view.showOrHideProgressView(true)
            val observable = apiService.withDrawAmount(withDrawAmountRequest)
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResponseCodeObserver<EmptyResponseModel>(disposable) {
                        override fun onNetworkError(e: Throwable?) {
                            Toast.makeText(view.getContext(), view.getContext()!!.getString(R.string.no_connection), Toast.LENGTH_SHORT).show()
                            view.showOrHideProgressView(false)
                        }

                        override fun onServerError(e: Throwable?, code: Int) {
                            // Codes 212 and 213 each get their own long toast. Any other code
                            // shows the generic server error with the code filled in.
                            if (code == 212) {
                                Toast.makeText(view.getContext(), view.getContext()!!.getString(R.string.paytm_account_not_exist), Toast.LENGTH_LONG).show()
                            } else if (code == 213) {
                                Toast.makeText(view.getContext(), view.getContext()!!.getString(R.string.paytm_server_issue), Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(view.getContext(), view.getContext()!!.getString(R.string.server_error_code, code), Toast.LENGTH_SHORT).show()

                            }
                            Analytics.logEvent("Withdraw_Failed")
                            view.showOrHideProgressView(false)
                        }

                        // Logs a success event by wallet type, switches to the completion screen,
                        // then logs the gateway.
                        override fun onSuccess(value: EmptyResponseModel?) {
                            if (view.isGoldWallet()) {
                                Analytics.logEvent("Withdraw_Success_Gold")
                                FacebookAnalytics.staticLogEvent(AppEventsConstants.EVENT_NAME_RATED)
                            } else
                                Analytics.logEvent("Withdraw_Success_UnPaid")
                            completionScreen.set(true)
                            view.showOrHideProgressView(false)
                            val gateway = view.gatewayType()
                            // Any gateway value other than BANK or UPI is logged as the Paytm
                            // withdrawal event.
                            if (gateway == GATEWAY.BANK.value)
                                Analytics.logEvent("WITHDRAWAL_FROM_BANK")
                            else if (gateway == GATEWAY.UPI.value)
                                Analytics.logEvent("WITHDRAWAL_FROM_UPI")
                            else
                                Analytics.logEvent("WITHDRAWAL_FROM_PAYTM")

                        }
                    })

        }

    }

    fun onCompletionButtonClicked() {
        val intent = Intent(view.getContext(), HomeActivity::class.java)
        // CLEAR_TOP pops activities above an existing HomeActivity in the task instead of stacking
        // a new one on top of them.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(HomeActivity.INTENT_SCREEN_TYPE, "Wallet")
        view.getContext()!!.startActivity(intent)
    }

    fun showInfo(showInfoForLockAmount: Boolean) {
        // true picks the lock-wallet text and false picks the withdrawn-wallet text, both shown
        // with a single OK button.
        val message = if (showInfoForLockAmount) R.string.lock_wallet_message else R.string.withdrawn_wallet_message
        AlertDialog.Builder(view.getContext()).setMessage(message)
                .setPositiveButton(view.getContext()!!.getText(R.string.ok), null).show()
    }

}

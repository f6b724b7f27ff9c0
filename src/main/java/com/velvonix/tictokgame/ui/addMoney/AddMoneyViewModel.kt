/*
 * Backs the add-money screen with observable state for data binding. attachView copies the wallet
 * amounts from the view, reads which payment routes Payments enables, installs the radio-group and
 * text-change listeners, and starts loading coupon, discount and minimum-amount details from the
 * server. Both listeners feed a chosen amount into the private amount field. The Paytm and
 * other-payment clicks check that amount against minCashAddLimit before asking the view to add
 * cash. attachView must run first, since the listeners and the view used by the click handlers are
 * set up there.
 */
package com.velvonix.tictokgame.ui.addMoney

import android.content.Intent
import android.databinding.ObservableField
import android.databinding.adapters.TextViewBindingAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.widget.RadioGroup

import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.HomeActivity
import com.velvonix.tictokgame.data.model.AddCashRequestModel
import com.velvonix.tictokgame.data.model.AddCashResponseModel
import com.velvonix.tictokgame.data.remote.retrofit.ApiService
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.injection.scopes.PerFragment
import com.velvonix.tictokgame.payment.Payments
import com.velvonix.tictokgame.ui.base.viewmodel.RxBaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

@PerFragment
class AddMoneyViewModel @Inject constructor(private val apiService: ApiService) : RxBaseViewModel<AddMoneyContract.View>(), AddMoneyContract.ViewModel {

    /**
     * The amount that is checked and sent on payment. updateAmount sets it together with
     * amountToAdd, but empty or unparsable text resets only this field, so the shown amountToAdd
     * can differ from it.
     */
    private var amount: Int = 0
    /**
     * Preset amounts mapped to the four radio buttons in attachView; the cash_ fields below expose
     * them to the layout.
     */
    val amount_cash_50 = 50
    var amount_cash_100 = 100
    var amount_cash_200 = 200
    var amount_cash_500 = 500
    private val tag: String = "AddMoneyViewModel"

    var cashBalance: ObservableField<String> = ObservableField()
    var walletBalance: ObservableField<String> = ObservableField()
    var cash_50: ObservableField<Int> = ObservableField(amount_cash_50)
    var cash_100: ObservableField<Int> = ObservableField(amount_cash_100)
    var cash_200: ObservableField<Int> = ObservableField(amount_cash_200)
    var cash_500: ObservableField<Int> = ObservableField(amount_cash_500)
    var completionScreen: ObservableField<Boolean> = ObservableField(false)
    var radioGroupCheckListener:ObservableField<RadioGroup.OnCheckedChangeListener> = ObservableField()
    var amountToAdd: ObservableField<Int> = ObservableField()
    var afterTextChanged : ObservableField<TextViewBindingAdapter.AfterTextChanged> = ObservableField()
    var enableButton : ObservableField<Boolean> = ObservableField(false)
    var couponCode : ObservableField<String> = ObservableField("")
    var couponCodeDesc : ObservableField<String> = ObservableField()
    var couponDiscount : ObservableField<String> = ObservableField("")
    /**
     * Stays 1.0 until the server responds, so an amount of 0 is rejected even if the details fail
     * to load.
     */
    var minCashAddLimit : ObservableField<Float> = ObservableField(1.0f)
    var showMinCashView: ObservableField<Boolean> = ObservableField(false)
    var isOptionPaymentOptionEnabled : ObservableField<Boolean> = ObservableField(false)
    var isPaytmPaymentOptionEnabled : ObservableField<Boolean> = ObservableField(false)
    var unUsedAmount : ObservableField<String> = ObservableField()

    override fun attachView(mvvmView: AddMoneyContract.View?, savedInstanceState: Bundle?) {
        super.attachView(mvvmView, savedInstanceState)
        cashBalance.set(view.getWalletAmount())
        walletBalance.set(view.getWalletAmount())
        unUsedAmount.set(view.getUnusedAmount())
        isOptionPaymentOptionEnabled.set(Payments.isOtherPaymentMethodEnable())
        isPaytmPaymentOptionEnabled.set(Payments.isPaytmEnable())
        radioGroupCheckListener.set(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            run {
                when (checkedId) {
                    R.id.add_first -> updateAmount(amount_cash_50)
                    R.id.add_second -> updateAmount(amount_cash_100)
                    R.id.add_third -> updateAmount(amount_cash_200)
                    R.id.add_fourth -> updateAmount(amount_cash_500)
                }
            }
        })
        // Every edit hides the minimum-amount warning; typing "250" calls updateAmount(250), while
        // clearing the field sets amount to 0.
        afterTextChanged.set(object : TextViewBindingAdapter.AfterTextChanged{
            override fun afterTextChanged(s: Editable?) {
                setMinCashViewVisible(false)
                if(!TextUtils.isEmpty(s)){
                    Log.i(tag, "after text change "+s.toString())
                    try {
                        // Input outside Int range, e.g. "3000000000", throws
                        // NumberFormatException. amount is then reset to 0.
                        val parseInt = s.toString().toInt()
                        updateAmount(parseInt)

                    }catch (ex:NumberFormatException){
                        ex.printStackTrace()
                        amount = 0
                    }

                }else{
                    amount = 0
                }

            }

        })
        loadAddCashDetails()
    }

    private fun loadAddCashDetails() {
        showProgress()
        apiService.fetchAddCashDetails(AddCashRequestModel()).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(object : ResponseCodeObserver<AddCashResponseModel>(disposable){
                override fun onSuccess(value: AddCashResponseModel?) {
                    showContentView()
                    // A null response or null data leaves the defaults in place, though the
                    // content view is already shown.
                    value?.data?.apply {
                        // Qualified because inside apply the bare name couponCode refers to the
                        // response data's field, not this observable.
                        this@AddMoneyViewModel.couponCode.set( if(TextUtils.isEmpty(couponCode)) "" else couponCode)
                        couponCodeDesc.set( if(TextUtils.isEmpty(couponDescription)) "" else couponDescription)
                        val ceiled = Math.ceil(discount.toDouble())
                        // Whole discounts are shown without a fractional part
                        val discountValue = if (ceiled == discount.toDouble()) ceiled.toInt().toString() else discount.toString()
                        // A zero discount shows only "%" rather than a currency amount.
                        if(discount == 0.0f){
                            couponDiscount.set("%")
                        }else{
                            // getContext()!! throws if the view has no context when the response
                            // arrives.
                            couponDiscount.set(view.getContext()!!.getString(R.string.currency_value_string, discountValue))
                        }
                        minCashAddLimit.set(minCashAmount)
                    }
                }

                override fun onNetworkError(e: Throwable?) {
                    showNetworkError()
                }

                override fun onServerError(e: Throwable?, errorCode: Int) {
                    showServerError()
                }

            })
    }

    /**
     * The one place where both the bound amountToAdd and the private amount are set.
     */
    private fun updateAmount(amount : Int){
        amountToAdd.set(amount)
        this.amount = amount
    }

    fun onPaytmClicked(){
        proceedWithPayment(true)
    }

    fun onOtherPaymentOptionClick(){
        proceedWithPayment(false)
    }
    fun onCompletionButtonClicked(){
        val intent = Intent(view.getContext(), HomeActivity::class.java)
        // If a HomeActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP clears the activities
        // above it instead of stacking a new copy; the extra passes "Wallet" under
        // INTENT_SCREEN_TYPE.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(HomeActivity.INTENT_SCREEN_TYPE, "Wallet")
        view.getContext()!!.startActivity(intent)
    }

    private fun proceedWithPayment(viaPaytm: Boolean){
        // The Int is compared with the Float limit: with a limit of 25.0, an amount of 20 shows
        // the warning and 50 calls view.addCash(50, couponCode, viaPaytm).
        if(amount < minCashAddLimit.get()){
            setMinCashViewVisible(true)
        }else{
            view.addCash(amount, couponCode.get(), viaPaytm)
        }
    }

    private fun setMinCashViewVisible(visible: Boolean) {
        showMinCashView.set(visible)
    }

    /**
     * Retry repeats the same details request, showing progress again.
     */
    override fun onRetry() {
        loadAddCashDetails()
    }
}

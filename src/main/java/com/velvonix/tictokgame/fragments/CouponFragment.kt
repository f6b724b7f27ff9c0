/*
 * Shows a payment summary for a game entry from a CouponCodeModel handed over through the fragment
 * arguments: coupon details, the fee, what is still to pay and how the wallets cover it. getBundle
 * packs the model, onCreate unpacks it, and onViewCreated then binds the coupon, payment and
 * wallet sections in that order. When nothing remains to pay, the button finishes the host
 * activity with RESULT_OK. Otherwise it finishes with RESULT_CANCELED, opens the add-money screen
 * and may show a horizontal friends list.
 */
package com.velvonix.tictokgame.fragments

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvonix.tictokgame.Base.BaseFragment
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.CouponCodeModel
import com.velvonix.tictokgame.data.remote.AppConfig
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.helper.UserEntityHelper
import com.velvonix.tictokgame.fragments.share.FriendAdapter
import com.velvonix.tictokgame.ui.Container.ContainerActivity
import com.velvonix.tictokgame.ui.addMoney.AddMoneyFragment
import com.velvonix.tictokgame.util.show
import com.velvonix.tictokgame.utls.Constants
import kotlinx.android.synthetic.main.fragment_coupon.*

class CouponFragment : BaseFragment() {

    // Set only in onCreate, so every bind method depends on onCreate having run first.
    private lateinit var mCouponCodeModel: CouponCodeModel

    companion object {
        /**
         * The key must match the one read in onCreate, or the fragment gets no model.
         */
        fun getBundle(couponCodeModel: CouponCodeModel): Bundle {
            return Bundle().apply {
                putSerializable("bundle_coupon_code", couponCodeModel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments or without a model under this key.
        mCouponCodeModel = arguments!!.getSerializable("bundle_coupon_code") as CouponCodeModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_coupon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = mCouponCodeModel
        // isEmpty is true for both a null and an empty coupon code.
        if (TextUtils.isEmpty(model.couponCode)) {
            // With no coupon, every coupon-related view is hidden instead of showing blank values.
            for (v in arrayListOf(couponDivider, couponAmount, message, couponCodeView, discountView, discountTextView, tickMark)) {
                v.visibility = View.GONE
            }
        } else
            bindCoupon(model)
        // Payment and wallet rows are bound whether or not a coupon exists.
        bindPayment(model)
        bindWalletAmounts(model)
    }

    private fun bindCoupon(model: CouponCodeModel) {
        message.text = model.couponDescription
        couponCodeView.text = model.couponCode
        // Cashback shows the amount as a gain; a discount gets a leading minus sign.
        if(model.isCashBack){
            discountTextView.text=getString(R.string.cashback)
            discountView.text=getString(R.string.currency_value_string, model.discount.toString())
        }else{
            discountTextView.text=getString(R.string.discount)
            discountView.text="-"+getString(R.string.currency_value_string, model.discount.toString())
        }

        // Whole amounts are shown without a decimal part
        val discount=Math.ceil(model.discount.toDouble()).let {
            // For example, a discount of 50.0 rounds up to 50.0, which equals itself, so it shows
            // "50". A discount of 12.5 rounds up to 13.0, which differs, so it keeps "12.5".
            if (it==model.discount.toDouble()) it.toInt().toString() else model.discount.toString()
        }
        // A zero discount shows "%" in place of a currency amount.
        if (model.discount == 0f)
            couponAmount.text="%"
        else
        couponAmount.text = getString(R.string.currency_value_string, discount)

    }

    private fun bindWalletAmounts(model: CouponCodeModel) {
        val couponAmountBreakup = model.amountBreakup

        // Each part of the breakup goes through bindAmount, which hides rows whose amount is zero.
        bindAmount(walletMoneyView,couponAmountBreakup.addCashWalletAmount)
        bindAmount(bonusAmount, couponAmountBreakup.bonusWalletAmount)
        bindAmount(unpaidwalletAmount, couponAmountBreakup.unPaidWalletAmount)
        bindAmount(winningAmount, couponAmountBreakup.winningWalletAmountUsed)
        }
    // A zero amount hides the view's parent, the whole row, so the TextView's parent must be a
    // View.
    private fun bindAmount(currencyView:TextView,amount:Float){
        if(amount == 0f){
            (currencyView.parent as View).visibility = View.GONE
        }else {
            currencyView.text = context?.getString(R.string.currency_value_string, Constants.roundTofloat(amount))
        }
    }

    private fun bindPayment(model: CouponCodeModel) {
        val entryFee = model.entryFee
        val payment = model.payableAmount
        // The amount to pay starts at zero and takes the payable amount only when it is positive.
        // A payable of -5 therefore shows 0 and takes the confirm path.
        var toPayAmount= 0f
        ticketPrice.text = getString(R.string.currency_value_string,entryFee.toString() )
        if ((payment) > 0) {
            toPayAmount=payment
        }
        amountToBeAddView.text = getString(R.string.currency_value_string,Constants.removeExtraDecimal(toPayAmount))
        // This branch runs exactly when the payable amount is not positive, because toPayAmount
        // stays at its initial 0f only then.
        if (toPayAmount == 0f) {
            title.text = getString(R.string.comfirmation)
            title.setTextColor(getContext()!!.getResources().getColor(R.color.positive))
            actionButton.text = getString(R.string.confirm_payment)
            actionButton.setOnClickListener(View.OnClickListener {
                // The caller reads RESULT_OK as a confirmed payment.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            })
        } else {
            title.text = getString(R.string.insufficient_balance)
            title.setTextColor(getContext()!!.getResources().getColor(R.color.negative))
            actionButton.text = getString(R.string.add_cash_new)
            actionButton.setOnClickListener(View.OnClickListener {
                // The activity is finished before the add-money screen starts, which receives the
                // user's wallet amount as a string.
                activity?.setResult(Activity.RESULT_CANCELED)
                activity?.finish()
                ContainerActivity.startActivity(getContext(), ContainerActivity.FragmentTag.ADD_MONEY, AddMoneyFragment.getInstance(mUser.walletAmount.toString()))
            })
            // Friends are offered only when the balance is insufficient.
            bindFriendsList()

        }
    }
    private fun bindFriendsList() {
        val borrowRequestEnable = AppConfig.isBorrowRequestEnable()
        val userFriendsList = UserEntityHelper.getUserFriendsList()
        // The list needs a non-null, non-empty friends list and the borrow-request setting
        // switched on. Otherwise the container is left as the layout declares it.
        if (userFriendsList != null && userFriendsList.isNotEmpty() && borrowRequestEnable) {
            val puzzleDetailAdapter = FriendAdapter()
            puzzleDetailAdapter.setData(userFriendsList as MutableList<UserEntity>)
            val linearLayoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
            myFriendsListContainer.show()
            myFriendsListRecycleView.layoutManager = linearLayoutManager
            myFriendsListRecycleView.adapter = puzzleDetailAdapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

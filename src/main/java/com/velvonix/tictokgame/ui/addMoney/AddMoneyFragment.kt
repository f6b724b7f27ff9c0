/*
 * Hosts the add-money screen. It reads the wallet amount from its arguments, inflates and binds
 * the layout, and acts as the view that its view model reads amounts from and calls to start a
 * payment. A payment request logs an analytics event for the chosen route and hands off to
 * Payments. A later activity result with request code 2001 and RESULT_OK logs success, shows a
 * toast and finishes the host activity with RESULT_OK. The arguments must be set from getInstance
 * before onCreate runs.
 */
package com.velvonix.tictokgame.ui.addMoney

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.Analytics.FacebookAnalytics
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.databinding.FragmentAddMoneyBinding
import com.velvonix.tictokgame.payment.Payments
import com.velvonix.tictokgame.ui.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_add_money.*

class AddMoneyFragment : BaseFragment<FragmentAddMoneyBinding, AddMoneyViewModel>(), AddMoneyContract.View {

    private lateinit var walletAmount: String
    companion object {

        private var bundleKey = "bundle_wallet_amount"

        private fun getBundleKey():String{
            return bundleKey
        }

        /**
         * Builds the arguments Bundle, not the fragment; the caller attaches it so that onCreate
         * can read the amount under the same key.
         */
        fun getInstance(amount: String): Bundle{
            val bundle = Bundle()
            bundle.putString(getBundleKey(), amount)
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if no arguments were attached, so the fragment must be created with the bundle
        // from getInstance.
        walletAmount = this.arguments!!.getString(getBundleKey())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        fragmentComponent().inject(this)
        return setAndBindContentView(inflater, container, savedInstanceState, R.layout.fragment_add_money)

    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progress.setBackgroundColor(color(R.color.white))

    }

    override fun getWalletAmount(): String {
        return walletAmount
    }

    override fun getUnusedAmount(): String {
        return walletAmount
    }

    override fun addCash(cash: Int?, couponCode: String, viaPaytm: Boolean) {
        if (viaPaytm) {
            Analytics.logEvent("Add_Cash_Paytm_Clicked")
        } else {
            Analytics.logEvent("Add_Cash_Instamojo_Clicked")
        }
        // cash!! throws if null is passed; this fragment is handed to Payments along with the
        // coupon code and the chosen route.
        Payments.addCash(this, cash!!, couponCode, viaPaytm)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 2001 && resultCode == Activity.RESULT_OK){
            Analytics.logEvent("Add_Cash_Success")
            FacebookAnalytics.staticLogEvent("fb_mobile_add_payment_info")
            Toast.makeText(context, getString(R.string.money_added_successfully), Toast.LENGTH_LONG).show()
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun finishActivity() {
        activity!!.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

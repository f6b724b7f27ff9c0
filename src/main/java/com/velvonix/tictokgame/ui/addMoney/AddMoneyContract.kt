/*
 * Declares the two interfaces linking the add-money screen's fragment, which supplies wallet
 * amounts, context and the payment call, to its view model.
 */
package com.velvonix.tictokgame.ui.addMoney

import android.content.Context

import com.velvonix.tictokgame.ui.base.view.MvvmView
import com.velvonix.tictokgame.ui.base.viewmodel.MvvmViewModel

class AddMoneyContract {

    interface View: MvvmView{
        fun getWalletAmount(): String
        fun getUnusedAmount(): String
        fun addCash(cash: Int?, couponCode: String, viaPaytm: Boolean)
        fun getContext(): Context?
        fun finishActivity()
    }

    interface ViewModel: MvvmViewModel<View>
}

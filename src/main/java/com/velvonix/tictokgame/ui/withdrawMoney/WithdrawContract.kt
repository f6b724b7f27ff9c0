package com.velvonix.tictokgame.ui.withdrawMoney

import android.content.Context
import com.velvonix.tictokgame.ui.base.view.MvvmView
import com.velvonix.tictokgame.ui.base.viewmodel.MvvmViewModel

class WithdrawContract {

    /**
     * The view model is bound to this View through MvvmViewModel's type parameter.
     */
    interface ViewModel : MvvmViewModel<View>

    interface View : MvvmView {

        fun gatewayType(): Int

        fun showOrHideProgressView(show: Boolean)

        fun finishActivity()

        /**
         * Nullable, so callers must handle a missing context.
         */
        val context: Context?

        val walletAmount: Float

        val walletWithdrawlableAmount: Float

        val minWithDrawalAmount: Float

        val walletMessage: String

        val minWithDrawalMessage: String

        val userMobileNumber: String

        val isGoldWallet: Boolean

        val isWithDrawlEnable: Boolean

        val bankChargeMessage: String
    }


}

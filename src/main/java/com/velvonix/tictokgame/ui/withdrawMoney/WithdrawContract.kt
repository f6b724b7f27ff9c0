/*
 * Pairs a view model with a view for the withdrawal screen, where the view supplies wallet
 * amounts, limits, messages and gateway type, and takes progress and close commands.
 */
package com.velvonix.tictokgame.ui.withdrawMoney

import android.content.Context
import com.velvonix.tictokgame.ui.base.view.MvvmView
import com.velvonix.tictokgame.ui.base.viewmodel.MvvmViewModel

class WithdrawContract {

    /**
     * Adds no members of its own and only binds MvvmViewModel to this contract's View.
     */
    interface ViewModel : MvvmViewModel<View>

    interface View : MvvmView {

        fun gatewayType(): Int

        fun showOrHideProgressView(show: Boolean)

        fun finishActivity()

        fun getContext(): Context?

        fun getWalletAmount(): Float

        fun getWalletWithdrawlableAmount(): Float

        fun getMinWithDrawalAmount(): Float

        fun getWalletMessage(): String

        fun getMinWithDrawalMessage(): String

        fun getUserMobileNumber(): String

        fun isGoldWallet(): Boolean

        fun isWithDrawlEnable(): Boolean

        fun getBankChargeMessage(): String
    }


}

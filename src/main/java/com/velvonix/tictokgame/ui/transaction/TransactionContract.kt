/*
 * Declares the view and view-model contracts for the transaction history screen: the view supplies
 * a context, a fragment manager for its pages, and the wallet balance.
 */
package com.velvonix.tictokgame.ui.transaction

import android.content.Context
import android.support.v4.app.FragmentManager
import com.velvonix.tictokgame.ui.base.view.MvvmView
import com.velvonix.tictokgame.ui.base.viewmodel.MvvmViewModel

class TransactionContract {

    interface View : MvvmView {

        fun getContext(): Context?

        fun getSupportedFragmentManager(): FragmentManager

        fun getWalletBalance(): Float
    }

    interface ViewModel : MvvmViewModel<View> {

    }

}

/*
 * Declares the contract between the transaction list fragment and its view model; the view adds a
 * context getter to MvvmView.
 */
package com.velvonix.tictokgame.ui.transaction.listView

import android.content.Context
import com.velvonix.tictokgame.ui.base.view.MvvmView
import com.velvonix.tictokgame.ui.base.viewmodel.MvvmViewModel

class TransactionListContract {

    interface View : MvvmView {

        fun getContext(): Context?

    }

    interface ViewModel : MvvmViewModel<View> {

    }

}

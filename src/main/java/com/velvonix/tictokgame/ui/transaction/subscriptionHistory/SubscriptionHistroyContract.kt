/*
 * Declares the contract for the subscription history screen; its view exposes a nullable Context,
 * which the model reads for strings and toasts.
 */
package com.velvonix.tictokgame.ui.transaction.subscriptionHistory

import android.content.Context

import com.velvonix.tictokgame.ui.base.view.MvvmView
import com.velvonix.tictokgame.ui.base.viewmodel.MvvmViewModel

class SubscriptionHistroyContract {
    interface View : MvvmView {
        fun getContext(): Context?
    }

    interface ViewModel : MvvmViewModel<SubscriptionHistroyContract.View>
}

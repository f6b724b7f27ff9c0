/*
 * Hosts the subscription history screen, made by getInstance, and hands layout inflation and
 * binding to the base fragment with the subscription history layout.
 */
package com.velvonix.tictokgame.ui.transaction.subscriptionHistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.databinding.FragmentSubscriptionHistoryBinding
import com.velvonix.tictokgame.ui.base.BaseFragment

class SubscriptionHistoryFragment
    : BaseFragment<FragmentSubscriptionHistoryBinding, SubscriptionHistroyModel>
    (), SubscriptionHistroyContract.View {

    companion object {
        fun getInstance(): SubscriptionHistoryFragment =
                SubscriptionHistoryFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection runs first, so the injected members are in place before the layout is bound.
        fragmentComponent().inject(this)
        return setAndBindContentView(inflater, container, savedInstanceState, R.layout.fragment_subscription_history)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

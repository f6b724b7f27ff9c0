/*
 * Backs the transaction history screen with two bindable fields: a pager adapter built on the
 * view's child fragment manager, and the cash balance read from the view. Both are filled in
 * attachView, after the base class has received the view, since each reads through getView(). The
 * inner adapter maps page positions to the cash-transaction list and subscription-history
 * fragments, and titles them with strings from the view's context.
 */
package com.velvonix.tictokgame.ui.transaction

import android.databinding.ObservableField
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.remote.retrofit.ApiService
import com.velvonix.tictokgame.injection.scopes.PerFragment
import com.velvonix.tictokgame.ui.base.viewmodel.RxBaseViewModel
import com.velvonix.tictokgame.ui.transaction.listView.TransactionListFragment
import com.velvonix.tictokgame.ui.transaction.subscriptionHistory.SubscriptionHistoryFragment
import javax.inject.Inject

/**
 * TransactionHistory View Model
 */
@PerFragment
class TransactionHistoryViewModel @Inject constructor(
        apService: ApiService
) : RxBaseViewModel<TransactionContract.View>(), TransactionContract.ViewModel {

    var cashBalance: ObservableField<Float> = ObservableField()

    var mPagerAdapter: ObservableField<PagerAdapter> = ObservableField()

    override fun attachView(mvvmView: TransactionContract.View?, savedInstanceState: Bundle?) {
        super.attachView(mvvmView, savedInstanceState)

        // A new adapter is built on each attach, tied to the fragment manager of the view just
        // attached.
        createPagerAdapter()

        cashBalance.set(getView().getWalletBalance())
    }

    private fun createPagerAdapter() {
        mPagerAdapter.set(PagerAdapter(getView().getSupportedFragmentManager()))
    }

    override fun onRetry() {
        // Nothing to retry on this screen.
    }

    /**
     * Provides the transaction pages.
     */
    inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * Position 0 yields the transaction list; any other position, for example 1, yields
         * subscription history.
         */
        override fun getItem(position: Int): Fragment {

            return when (position) {
                0 -> TransactionListFragment.getInstance()
                else -> SubscriptionHistoryFragment.getInstance()
            }
        }

        override fun getCount(): Int {
            // The pager asks getItem and getPageTitle only for positions below this count, so with
            // 1 only position 0 is requested.
            return 1
        }

        override fun getPageTitle(position: Int): CharSequence {

            return when (position) {
                // The view's context must be non-null when the pager asks for titles, or the !!
                // throws.
                0 -> getView().getContext()!!.getString(R.string.cash_transactions)
                else -> getView().getContext()!!.getString(R.string.subscriptions)
            }
        }

    }
}

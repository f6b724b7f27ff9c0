/*
 * A fragment that injects its dependencies and binds the transaction list layout;
 * TransactionListModel drives the list's contents through the contract.
 */
package com.velvonix.tictokgame.ui.transaction.listView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.databinding.FragmentTransactionListBinding
import com.velvonix.tictokgame.ui.base.BaseFragment

/**
 * Transaction List Fragment
 */
class TransactionListFragment : BaseFragment<FragmentTransactionListBinding, TransactionListModel>(),
        TransactionListContract.View {

    companion object {
        /**
         * Returns a new instance with no arguments on each call; TransactionHistoryViewModel's
         * pager requests it for position 0.
         */
        fun getInstance(): TransactionListFragment {
            return TransactionListFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentComponent().inject(this)

        return setAndBindContentView(
                inflater, container,
                savedInstanceState,
                R.layout.fragment_transaction_list
        )
    }

}

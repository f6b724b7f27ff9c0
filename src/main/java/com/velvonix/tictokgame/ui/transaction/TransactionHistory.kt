/*
 * A fragment that carries a wallet balance in its arguments and exposes it, with its child
 * fragment manager and context, to TransactionHistoryViewModel through the contract. Callers build
 * the arguments with getBundle. onCreate reads the balance back under the same key, and the view
 * model pulls it through getWalletBalance in attachView.
 */
package com.velvonix.tictokgame.ui.transaction

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.databinding.FragmentTransactionBinding
import com.velvonix.tictokgame.ui.base.BaseFragment

/**
 * Transaction History Fragment
 */
class TransactionHistory : BaseFragment<FragmentTransactionBinding, TransactionHistoryViewModel>(),
        TransactionContract.View {

    private var walletBalance: Float = 0F

    companion object {

        private val bundleKey = "bundle_cash"

        private fun getBundleKey(): String {
            return bundleKey
        }

        /**
         * Packs the balance under the shared key, for use as this fragment's arguments; for
         * example, getBundle(12.5F) leads onCreate to read 12.5.
         */
        fun getBundle(cashBalance: Float): Bundle {
            val bundle = Bundle()
            bundle.putFloat(getBundleKey(), cashBalance)
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments must be set, or the !! throws; if they lack the key, Bundle returns 0F.
        walletBalance = arguments!!.getFloat(getBundleKey())
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        fragmentComponent().inject(this)

        return setAndBindContentView(
                inflater,
                container,
                savedInstanceState, R.layout.fragment_transaction
        )
    }

    override fun getSupportedFragmentManager(): FragmentManager {
        // Uses this fragment's child manager, so this is valid only while the fragment is attached.
        return childFragmentManager
    }

    override fun getWalletBalance(): Float {
        return walletBalance
    }
}

/*
 * Loads wallet transactions page by page from ApiService and feeds them into a RecyclerView
 * through bindable adapter, layout manager, scroll listener and divider fields. attachView builds
 * those fields, resets nextPage and requests page 0. After that, the scroll listener's onLoadMore
 * and onRetry request further pages. Responses are appended to the adapter on the main thread.
 * Page 0 drives the screen-wide progress, content and error states, while failures on later pages
 * show short toasts, so rows already loaded stay visible.
 */
package com.velvonix.tictokgame.ui.transaction.listView

import android.databinding.ObservableField
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.payment.WalletTransactionRequest
import com.velvonix.tictokgame.data.model.payment.WalletTransactionResponse
import com.velvonix.tictokgame.data.model.payment.WalletTransactionResponse.Transaction
import com.velvonix.tictokgame.data.remote.retrofit.ApiService
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.databinding.ItemTransactionListBinding
import com.velvonix.tictokgame.injection.scopes.PerFragment
import com.velvonix.tictokgame.timeUtils.TimeUtils
import com.velvonix.tictokgame.ui.base.viewmodel.RxBaseViewModel
import com.velvonix.tictokgame.utls.EndlessRecyclerViewScrollListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Transaction List View Model
 */
@PerFragment
class TransactionListModel @Inject constructor(
        val apiService: ApiService
) : RxBaseViewModel<TransactionListContract.View>(), TransactionListContract.ViewModel {

    /**
     * Next page reported by the server; onRetry reloads it. Set to 0 on each attach.
     */
    private var nextPage: Int = 0

    var mAdapter: ObservableField<ItemAdapter> = ObservableField()

    var layoutManager: ObservableField<LinearLayoutManager> = ObservableField()

    var scrollListener: ObservableField<RecyclerView.OnScrollListener> = ObservableField()

    var itemDecorator: ObservableField<RecyclerView.ItemDecoration> = ObservableField()

    override fun attachView(mvvmView: TransactionListContract.View?, savedInstanceState: Bundle?) {
        super.attachView(mvvmView, savedInstanceState)

        // A fresh adapter on each attach means rows from an earlier attach are not carried over.
        mAdapter.set(ItemAdapter())
        layoutManager.set(LinearLayoutManager(getView().getContext()))
        // The listener receives the same LinearLayoutManager instance held in layoutManager; the
        // cast succeeds because that field was set on the line above.
        scrollListener.set(RecyclerScrollListener(layoutManager.get() as LinearLayoutManager))
        itemDecorator.set(
                DividerItemDecoration(
                        getView().getContext(), LinearLayoutManager.VERTICAL
                )
        )

        // Resetting before the first request makes a retry after a failed first load ask for page
        // 0 again.
        nextPage = 0
        loadTransactions(0)
    }

    /**
     * The page argument decides how feedback appears. Page 0 uses the full-screen progress and
     * error flags; any other page uses toasts. For example, if loadTransactions(2) fails with code
     * 500, a toast shows that code and the list is left as it is.
     */
    private fun loadTransactions(page: Int) {
        if (page == 0) showProgress()
        // The request runs on the io scheduler and callbacks arrive on the main thread, where the
        // adapter and toasts may be touched.
        apiService.getWalletTransaction(WalletTransactionRequest(page))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ResponseCodeObserver<WalletTransactionResponse>(disposable) {
                    override fun onSuccess(value: WalletTransactionResponse?) {
                        // Rows are appended, not replaced, so pages build up in the order they
                        // arrive; a null response makes the !! throw.
                        if (page == 0) showContentView()
                        (mAdapter.get() as ItemAdapter).setData(value!!.transactionList)
                        // Stores the server's next page for retry.
                        nextPage = value.nextPage
                    }

                    // Without a connection, page 0 raises the network-error flag and later pages
                    // only toast; either way nextPage keeps its last value for onRetry.
                    override fun onNetworkError(e: Throwable?) {
                        if (page == 0) {
                            showNetworkError.set(true)
                        } else {
                            Toast.makeText(
                                    getView().getContext(),
                                    getView().getContext()!!.getString(R.string.no_connection_error_message),
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    override fun onServerError(e: Throwable?, code: Int) {
                        when (code) {
                            // Code 209 shows no error state and no toast.
                            209 -> {
                                // no message for this code
                                if (page == 0) showContentView()
                            }
                            else -> {
                                // Any code other than 209 counts as an error: page 0 raises the
                                // server-error flag, while a later page shows a toast formatted
                                // with the code.
                                if (page == 0) {
                                    showServerError.set(true)
                                } else {
                                    Toast.makeText(
                                            getView().getContext(),
                                            getView().getContext()!!.getString(
                                                    R.string.server_error_code,
                                                    code
                                            ),
                                            Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                })
    }

    override fun onRetry() {
        loadTransactions(nextPage)
    }

    /**
     * Adapter for listing Items
     */
    inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

        /**
         * Holds every row loaded since this adapter was created; it only grows, through setData.
         */
        private val data: ArrayList<Transaction> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = ItemTransactionListBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
            )
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindData(data[position])
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * notifyDataSetChanged redraws every row even though only new rows were added at the end.
         */
        fun setData(transactionList: ArrayList<Transaction>) {
            data.addAll(transactionList)
            notifyDataSetChanged()
        }

        /**
         * Inner ViewHolder Class
         */
        inner class ItemViewHolder(
                val binding: ItemTransactionListBinding
        ) : RecyclerView.ViewHolder(binding.root) {

            /**
             * A new row view model is built on every bind. executePendingBindings applies it at
             * once, so a recycled row does not keep the previous transaction's values until the
             * next frame.
             */
            fun bindData(transaction: Transaction) {
                binding.vm = WalletTransactionViewModel(transaction)
                binding.executePendingBindings()
            }

        }
    }

    /**
     * Inner ViewModel Class
     */
    inner class WalletTransactionViewModel(transaction: Transaction) {

        val amount: ObservableField<String> = ObservableField()
        val title: ObservableField<String> = ObservableField()
        val url: ObservableField<String> = ObservableField()
        val date: ObservableField<String> = ObservableField()
        val isCredit: ObservableField<Boolean> = ObservableField()
        val isGold: ObservableField<Boolean> = ObservableField()

        /**
         * Values are copied from the transaction once, here, and are not updated afterwards.
         */
        init {
            amount.set(transaction.amount)
            title.set(transaction.transCategory)
            url.set(transaction.icon)
            date.set(TimeUtils.convertEpochToDateHourMin2(transaction.date))
            // Only a transfer type equal to "C" marks a credit; any other value, for example "D",
            // sets isCredit to false.
            if (transaction.transferType.equals("C")) isCredit.set(true) else isCredit.set(false)
            isGold.set(transaction.isGoldData)
        }
    }

    /**
     * Recycler view listener class
     */
    inner class RecyclerScrollListener(
            layoutManager: LinearLayoutManager
    ) : EndlessRecyclerViewScrollListener(layoutManager) {

        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
            // Forwards the page number given by EndlessRecyclerViewScrollListener; any nonzero
            // page gets toast feedback on failure.
            loadTransactions(page)
        }
    }
}

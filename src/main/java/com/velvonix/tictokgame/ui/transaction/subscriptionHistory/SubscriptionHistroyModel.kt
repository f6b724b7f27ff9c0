/*
 * Drives the subscription history list. Attaching a view builds a fresh adapter, layout manager,
 * endless scroll listener and divider, then loads page 0. Each load calls ApiService on an io
 * thread and handles the result on the main thread. The handler appends rows to the adapter and
 * keeps the server's nextPage in mPage for retries. Page 0 drives the full-screen progress,
 * content and error states, while later pages report failures with toasts, and each row is bound
 * to a TransactionViewModel built from one transaction.
 */
package com.velvonix.tictokgame.ui.transaction.subscriptionHistory

import android.databinding.ObservableField
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.payment.SubscriptionHistoryRequest
import com.velvonix.tictokgame.data.model.payment.SubscriptionHistoryResponse
import com.velvonix.tictokgame.data.remote.retrofit.ApiService
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.databinding.ItemSubscriptionListBinding
import com.velvonix.tictokgame.injection.scopes.PerFragment
import com.velvonix.tictokgame.timeUtils.TimeUtils
import com.velvonix.tictokgame.ui.base.viewmodel.RxBaseViewModel
import com.velvonix.tictokgame.utls.EndlessRecyclerViewScrollListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

@PerFragment
class SubscriptionHistroyModel @Inject constructor(val apiService: ApiService) :
        RxBaseViewModel<SubscriptionHistroyContract.View>(),
        SubscriptionHistroyContract.ViewModel {

    /**
     * Holds the nextPage value from the last successful response, so onRetry resumes there; it
     * is 0 after each attach until a load succeeds.
     */
    private var mPage: Int = 0
    /**
     * These four fields are observable so the bound layout picks up the list pieces, and
     * attachView replaces each of them on every attach.
     */
    var mAdapter: ObservableField<ItemAdapter> = ObservableField()
    var layoutManager: ObservableField<LinearLayoutManager> = ObservableField()
    var scrollListener: ObservableField<RecyclerView.OnScrollListener> = ObservableField()
    var itemDecorator: ObservableField<RecyclerView.ItemDecoration> = ObservableField()

    /**
     * Rebuilding every piece here drops rows from any earlier attach along with the old adapter,
     * and paging restarts from page 0.
     */
    override fun attachView(mvvmView: SubscriptionHistroyContract.View?, savedInstanceState: Bundle?) {
        super.attachView(mvvmView, savedInstanceState)
        mAdapter.set(ItemAdapter())
        layoutManager.set(LinearLayoutManager(getView().getContext()))
        // This line must follow the layoutManager.set above, since the listener wraps the manager
        // read back here; in the reverse order get() would return null and the cast would throw.
        scrollListener.set(RecyclerScrollListener(layoutManager.get() as LinearLayoutManager))
        itemDecorator.set(DividerItemDecoration(getView().getContext(), DividerItemDecoration.VERTICAL))
        mPage = 0
        loadHistory(0)
    }

    /**
     * Page 0 is the first load and owns the screen-wide progress, content and error states, while
     * any other page only appends rows or shows a toast and leaves the visible list in place.
     */
    private fun loadHistory(page: Int) {
        if (page == 0)
            showProgress()
        // The request runs on an io thread and the observer runs on the main thread, where the
        // adapter update and the toasts happen.
        apiService.getSubscriptionHistory(SubscriptionHistoryRequest(page))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ResponseCodeObserver<SubscriptionHistoryResponse>(disposable) {
                    // Rows are appended, not replaced; for example, a page-0 reply with nextPage 1
                    // adds its rows and sets mPage to 1, so a later retry asks for page 1.
                    override fun onSuccess(value: SubscriptionHistoryResponse?) {
                        if (page == 0)
                            showContentView()
                        (mAdapter.get() as ItemAdapter).setData(value!!.transactionList)
                        mPage = value.nextPage
                    }

                    override fun onNetworkError(e: Throwable?) {
                        if (page == 0)
                            showNetworkError.set(true)
                        else Toast.makeText(getView().getContext(), getView().getContext()!!.getString(R.string.no_connection_error_message), Toast.LENGTH_SHORT).show()
                    }

                    override fun onServerError(e: Throwable?, code: Int) {
                        // Code 209 shows no error state and no toast
                        if (code != 209) {
                            if (page == 0)
                                showServerError.set(true)
                            else Toast.makeText(getView().getContext(), getView().getContext()!!.getString(R.string.server_error_code, code), Toast.LENGTH_SHORT).show()
                        } else if (page == 0)
                            // With code 209 on page 0, the progress is still cleared by showing
                            // the content view.
                            showContentView()
                    }
                })
    }

    /**
     * Retries from mPage, which is 0 until a load succeeds, so a failed first load retries page 0.
     */
    override fun onRetry() {
        loadHistory(mPage)
    }

    inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {
        private val transactions = ArrayList<SubscriptionHistoryResponse.Transaction>()

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindData(transactions[position])
        }

        override fun getItemCount(): Int = transactions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = ItemSubscriptionListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding)
        }

        /**
         * Adds every given transaction, duplicates included, and then redraws the whole list
         * rather than only the new range.
         */
        fun setData(transactionList: ArrayList<SubscriptionHistoryResponse.Transaction>) {
            transactions.addAll(transactionList)
            notifyDataSetChanged()
        }

        inner class ItemViewHolder(val binding: ItemSubscriptionListBinding) :
                RecyclerView.ViewHolder(binding.root) {
            fun bindData(transaction: SubscriptionHistoryResponse.Transaction?) {
                // Each bind makes a new TransactionViewModel, so a recycled holder never keeps a
                // previous row's values.
                binding.vm = TransactionViewModel(transaction!!)
                binding.executePendingBindings()
            }
        }
    }

    /**
     * Turns one transaction into display fields: isSuccessFull picks both the title string and the
     * icon, and the epoch date goes through TimeUtils. It reads strings through the outer model's
     * view, so it needs a view with a Context.
     */
    inner class TransactionViewModel(transaction: SubscriptionHistoryResponse.Transaction) {
        val amount: ObservableField<String> = ObservableField()
        val title: ObservableField<String> = ObservableField()
        val transaction_id: ObservableField<String> = ObservableField()
        val url: ObservableField<String> = ObservableField()
        val date: ObservableField<String> = ObservableField()
        val icon: ObservableField<Int> = ObservableField()

        init {
            if (transaction.isSuccessFull) {
                title.set(this@SubscriptionHistroyModel.getView().getContext()!!.getString(R.string.plan_subscribed))
                icon.set(R.drawable.ic_subscription_active)
            } else {
                title.set(this@SubscriptionHistroyModel.getView().getContext()!!.getString(R.string.subscription_failed))
                icon.set(R.drawable.ic_subscription_expired)
            }
            amount.set(transaction.amount)
            date.set(TimeUtils.convertEpochToDateHourMin2(transaction.date))
            transaction_id.set(transaction.transactionId)
        }
    }

    inner class RecyclerScrollListener(layoutManager: LinearLayoutManager) :
            EndlessRecyclerViewScrollListener(layoutManager) {
        /**
         * Passes the page number counted by EndlessRecyclerViewScrollListener straight to
         * loadHistory, without reading mPage.
         */
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
            loadHistory(page)
        }
    }

}

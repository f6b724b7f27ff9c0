/*
 * Shows a paged list of winners' deals: the first page loads when the view is created, and later
 * pages load as the user scrolls near the end. Each page from the API service is fetched on an IO
 * thread and delivered on the main thread. It is then appended to the shared deal list and
 * reported to both the winners adapter and the ad adapter that wraps it. nextPageIndex and the
 * loading flag, both set by loadPage's callbacks, decide whether scrolling may start another load.
 * Failures swap the list for an error view whose retry button reloads from page 0, and a tapped
 * deal opens a details screen through the host's fragment controller.
 */
package com.velvonix.tictokgame.fragments

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout

import butterknife.ButterKnife

import com.velvonix.tictokgame.Base.BaseFragment
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.adapter.WinnersAdapterNew
import com.velvonix.tictokgame.data.model.DealModelNew
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule
import com.velvonix.tictokgame.data.remote.retrofit.ApiService
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.model.WinnersRequest
import com.velvonix.tictokgame.model.WinnersResponse
import com.velvonix.tictokgame.ui.base.IFragmentController
import com.velvonix.tictokgame.util.Advert.AdAdapter
import com.velvonix.tictokgame.utls.EndlessRecyclerViewScrollListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_winners.*

class WinnersFragmentNew : BaseFragment(), View.OnClickListener, WinnersAdapterNew.ListItemClickListener {

    // Inner adapter over winnersDealList; it is not set on the RecyclerView directly but reached
    // through adAdapter.
    private var winnersAdapter: WinnersAdapterNew? = null
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    private var apiService: ApiService? = null
    // Page index returned with the last successful page; it is 0 before the first response and
    // whenever the server returns 0, and onLoadMore loads nothing in either case.
    private var nextPageIndex = 0
    // True from the start of loadPage until a callback clears it, so scrolling cannot start a
    // second request while one is pending.
    private var loading: Boolean = false
    // Backing list shared with winnersAdapter, so new rows appear by appending here and then
    // notifying the adapters.
    private var winnersDealList: MutableList<DealModelNew>? = null
    // Set from the host context in onAttach and cleared in onDetach; item clicks go through it.
    private var fragmentController: IFragmentController? = null
    private var adAdapter: AdAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  inflater.inflate(R.layout.fragment_winners, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Three-colour gradient, drawn top to bottom, used as the header container background.
        val gd = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(resources.getColor(R.color.rich_purple), resources.getColor(R.color.very_dark_purple), resources.getColor(R.color.aubergine))
        )
        view.findViewById<LinearLayout>(R.id.topContainer).background = gd

        apiService = ApiModule.getApiService()

        winnersDealList = ArrayList()
        // context!! throws if the fragment is not attached at this point.
        winnersAdapter = WinnersAdapterNew(context!!, winnersDealList,this)
        // The RecyclerView gets this wrapper rather than the winners adapter, which is why every
        // list change below also calls notifyDataSetChanged on it.
        adAdapter = AdAdapter(activity as Activity, winnersAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        adAdapter!!.setFirstAdIndex(0)
        adAdapter!!.setLimitsOfAds(3)
        adAdapter!!.setNoOfDataBetweenAds(4)
        rvWinners!!.adapter = adAdapter

        val layoutManager = LinearLayoutManager(activity as Context, RecyclerView.VERTICAL, false)
        rvWinners!!.layoutManager = layoutManager
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                Log.d(TAG, "Page $page")
                // Ignores the listener's page number and uses the server's nextPageIndex; nothing
                // loads while a request is in flight or once nextPageIndex is 0.
                if (nextPageIndex != 0 && !loading) {
                    loadPage(nextPageIndex)
                }
            }
        }

        // Enables the footer and announces it as one row inserted at position
        // winnersDealList.size, which is 0 here because the list is still empty.
        winnersAdapter!!.setFooterEnabled(true)
        winnersAdapter!!.notifyItemInserted(winnersDealList!!.size)
        adAdapter!!.notifyDataSetChanged()
        rvWinners!!.addOnScrollListener(scrollListener!!)


        // Initial page; later pages come only from the scroll listener.
        loadPage(0)
    }

    private fun loadPage(page: Int) {
        loading = true

        val winnersRequest = WinnersRequest(page)
        apiService!!
                .fetchAllWinnersDeals(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseCodeObserver<WinnersResponse>(disposable) {
                    override fun onSuccess(value: WinnersResponse) {
                        loading = false

                        showContentView()
                        nextPageIndex = value.nextPageIndex
                        val list = value.winnersList
                        // Worked example: with 10 deals already shown and a page of 5, the range
                        // insert covers positions 10 to 14.
                        val oldSize = winnersDealList!!.size
                        winnersDealList!!.addAll(list)
                        winnersAdapter!!.notifyItemRangeInserted(oldSize, list.size)
                        adAdapter!!.notifyDataSetChanged()

                    }

                    override fun onNetworkError(e: Throwable) {
                        loading = false
                        showNetworkError()
                    }

                    // Code 209 is not shown as an error; it ends paging by removing the footer
                    // row. loading stays true on this path, so the scroll listener makes no
                    // further requests.
                    override fun onServerError(e: Throwable, code: Int) {
                        showContentView()
                        // 209 means there are no more winners to load
                        if (code != 209) {
                            loading = false
                            showServerError(e.message!!)
                            return
                        }

                        winnersAdapter!!.setFooterEnabled(false)
                        // The footer was announced just after the last deal, so its position
                        // equals the list size.
                        winnersAdapter!!.notifyItemRemoved(winnersDealList!!.size)
                        adAdapter!!.notifyDataSetChanged()

                    }
                })

    }

    // Each show method sets all three views, so exactly one of the list, the network error or the
    // server error is visible.
    fun showNetworkError() {
        rvWinners!!.visibility = GONE
        winnersNetworkErr!!.visibility = VISIBLE
        winnersServerErr!!.visibility = GONE

        // The listener is set each time the error is shown; setting it again replaces the previous
        // one.
        winnersNetworkErr!!.findViewById<View>(R.id.retry).setOnClickListener(this)
    }

    fun showServerError(message: String) {
        rvWinners!!.visibility = GONE
        winnersNetworkErr!!.visibility = GONE
        winnersServerErr!!.visibility = VISIBLE

        winnersServerErr!!.findViewById<View>(R.id.retry).setOnClickListener(this)
    }

    fun showContentView() {
        rvWinners!!.visibility = VISIBLE
        winnersNetworkErr!!.visibility = GONE
        winnersServerErr!!.visibility = GONE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.retry -> {
                // Clears the rows before reloading page 0 so the first page is not appended after
                // stale data; nextPageIndex keeps its old value until the response replaces it.
                winnersDealList!!.clear()
                winnersAdapter!!.notifyDataSetChanged()
                adAdapter!!.notifyDataSetChanged()
                loadPage(0)
            }
        }
    }

    companion object {
        private val TAG = WinnersFragmentNew::class.java.simpleName
    }

    override fun getAdAdapter(): AdAdapter? {
        return adAdapter
    }

    override fun onListItemClick(dealModel: DealModelNew, colorPosition: Int) {
        // Opens details only when the list has deals; the same bundle is set as the fragment's
        // arguments and also passed to the controller.
        if ((winnersDealList != null) and (winnersDealList!!.size > 0)) {
            val fragment = WinnerDetailsFragment()
            val bundle = Bundle()
            bundle.putSerializable("deal", dealModel)
            bundle.putInt("deal_position", colorPosition)
            fragment.arguments = bundle

            fragmentController!!.replaceFragment(fragment, bundle)
        }
    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement IFragmentController; any other non-null context makes
        // this cast throw ClassCastException.
        this.fragmentController = context as IFragmentController?
    }


    override fun onDestroyView() {
        // The ad adapter releases its views before super.onDestroyView runs; only the winners
        // adapter reference is dropped afterwards.
        if(adAdapter != null) {
            adAdapter!!.destroyViews()
        }
        super.onDestroyView()
        winnersAdapter = null
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference so the fragment does not hold the activity after detaching.
        this.fragmentController = null
    }

}

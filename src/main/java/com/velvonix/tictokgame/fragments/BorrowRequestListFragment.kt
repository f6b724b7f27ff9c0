/*
 * Loads borrow requests in two chained calls, sent first and then received, and shows them on two
 * tabbed pages, each a BonusRequestFragment. The load starts in onViewCreated and runs again on
 * every later resume. Only after both calls succeed is the content shown and updateUi run.
 * updateUi pushes each list into its page and writes each list's size into its tab title. The page
 * references are set both when a page is created and when it is instantiated, so updateUi can
 * reach pages the FragmentManager kept.
 */
package com.velvonix.tictokgame.fragments

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseLayoutFragment
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.model.AllBorrowRequestModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BorrowRequestListFragment : BaseLayoutFragment() {

    private var sentRequests: AllBorrowRequestModel? = null
    private var receivedRequests: AllBorrowRequestModel? = null

    private lateinit var pagerAdapter: ViewPagerAdapter

    private var requestFragment: BonusRequestFragment? = null
    private var responseFragment: BonusRequestFragment? = null

    /**
     * The first resume is skipped because onViewCreated has already started a load.
     */
    private var firstResume = true

    override val layoutId: Int get() {
        return R.layout.friends_bonus_requests
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The service is assigned here, and onCreate runs before onViewCreated, so it is set
        // before the first load starts.
        mApiService = ApiModule.getApiService()
    }

    override fun onResume() {
        super.onResume()
        if (firstResume.not())
            loadBorrowRequests(true)

        firstResume = false
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The adapter uses childFragmentManager, so both pages belong to this fragment, and a new
        // adapter is built each time the view is created.
        pagerAdapter = ViewPagerAdapter(childFragmentManager)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        view.findViewById<ViewPager>(R.id.bonus_request_view_pager).adapter = pagerAdapter
        view.findViewById<TabLayout>(R.id.bonus_request_tab).setupWithViewPager(view.findViewById<ViewPager>(R.id.bonus_request_view_pager))

        loadBorrowRequests(true)
        setStatusBarColor(context!!.resources.getColor(R.color.marine))

    }

    /**
     * sent chooses which list is requested. The retry listeners repeat the call with the same
     * flag, so a failure in the received step retries only that step and keeps the sent list
     * already stored.
     */
    private fun loadBorrowRequests(sent: Boolean) {
        showProgressView()
        mApiService.getAllBorrowRequest(sent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseCodeObserver<AllBorrowRequestModel>(disposable) {
                    override fun onSuccess(value: AllBorrowRequestModel) {
                        if (sent) { // sent
                            sentRequests = value
                            // The received call starts only after the sent call succeeds, and the
                            // progress view stays up in between.
                            loadBorrowRequests(false)
                        } else {
                            showContentView()
                            receivedRequests = value
                            updateUi()
                        }
                    }

                    override fun onNetworkError(e: Throwable?) {
                        showNetworkErrorView(View.OnClickListener { loadBorrowRequests(sent) })
                    }

                    override fun onServerError(e: Throwable?, responseCode: Int) {
                        showServerErrorView(View.OnClickListener { loadBorrowRequests(sent) })
                    }
                })
    }

    /**
     * A page that does not exist yet gets its data later from getItem instead. Each tab title is
     * replaced by its list's size, or "0" when the model or list is null; for example, 3 sent and
     * no received list give the titles "3" and "0".
     */
    fun updateUi() {
        if (requestFragment != null)
            requestFragment?.setData(sentRequests?.mModel?.borrowModel, true)

        if (responseFragment != null)
            responseFragment?.setData(receivedRequests?.mModel?.borrowModel,false)


        view!!.findViewById<TabLayout>(R.id.bonus_request_tab).getTabAt(0)?.text = (sentRequests?.mModel?.borrowModel?.size ?: 0).toString()
        view!!.findViewById<TabLayout>(R.id.bonus_request_tab).getTabAt(1)?.text = (receivedRequests?.mModel?.borrowModel?.size ?: 0).toString()
    }

    var mRequestFragment: BonusRequestFragment?
        get() = requestFragment
        set(value) {
            requestFragment = value
        }

    var mResponseFragment: BonusRequestFragment?
        get() = responseFragment
        set(value) {
            responseFragment = value
        }

    inner class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            // Page 0 shows the sent requests and page 1 shows the received ones.
            return 2
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // When the FragmentManager already holds a page, super.instantiateItem returns that
            // page without calling getItem. Reassigning the field here keeps the reference
            // current. The cast relies on getItem only ever creating BonusRequestFragment.
            val fragment = super.instantiateItem(container, position) as BonusRequestFragment
            if (position == 0) requestFragment = fragment else responseFragment = fragment
            return fragment
        }

        /**
         * Runs only for a page that does not exist yet. setData runs here before onCreate, so the
         * lists are only stored in fields until onViewCreated pushes them to the adapter.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    requestFragment = BonusRequestFragment()
                    requestFragment?.setData(sentRequests?.mModel?.borrowModel,true)
                    requestFragment!!

                }
                else -> {
                    responseFragment = BonusRequestFragment()
                    responseFragment?.setData(receivedRequests?.mModel?.borrowModel,false)
                    responseFragment!!
                }
            }

        }

    }
}

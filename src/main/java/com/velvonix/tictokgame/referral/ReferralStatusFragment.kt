/*
 * Shows a user's referral status. When the view is created it shows a progress view and requests
 * the status from the API. On success it fills in the totals, a paged carousel of referred friends
 * and a list below it. Choosing a carousel page replaces the list's contents with that friend's
 * refer items, so the pager and the list share one adapter field. Network and server failures show
 * error views whose retry action runs the same fetch again.
 */
package com.velvonix.tictokgame.referral

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.support.v4.view.ViewPager
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseLayoutFragment
import com.velvonix.tictokgame.data.model.Refer.ReferStatusResponse
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_referral_status.*

class ReferralStatusFragment : BaseLayoutFragment() {

    // Created in showReferralData. showReferItems needs this field to be set first, which holds
    // because the page listener and the first showReferItems call are both set up after it.
    private lateinit var mAdapter: ReferralAdapter

    override val layoutId get() = R.layout.fragment_referral_status

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(resources.getColor(R.color.light_navy))
        fetchData()
    }

    private fun showReferralData(referModel: ReferStatusResponse.ReferModel) {
        totalEarning.text = getString(R.string.currency_value_string, referModel.totalReferralAmount)
        referredCount.text = referModel.referredFriendsCount
        mAdapter = ReferralAdapter(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter

        val pagerAdapter = ReferredUserPagerAdapter(referModel.referFriendsList)
        viewPager.adapter = pagerAdapter
        // With clipToPadding off, this side padding lets neighbouring pages show at both edges.
        // The gap between pages is half the padding: a 60px offset gives a 30px page margin.
        val marginHorizontal = context!!.resources.getDimensionPixelOffset(R.dimen.margin_30)
        viewPager.clipToPadding = false
        viewPager.setPadding(marginHorizontal, 0, marginHorizontal, 0)
        viewPager.pageMargin = marginHorizontal / 2
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // do nothing
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // do nothing
            }

            override fun onPageSelected(position: Int) {
                showReferItems(referModel.referFriendsList[position])
            }
        })
        // The listener fires only when the page changes, so the first friend's items are shown
        // here directly. This requires a non-empty friend list, because index 0 is read without a
        // check.
        showReferItems(referModel.referFriendsList[0])
    }

    private fun showReferItems(friend: ReferStatusResponse.ReferFriend) {
        mAdapter.setData(friend.referItems)
    }

    fun fetchData() {
        showProgressView()
        // subscribeOn runs the request on the IO scheduler, while observeOn delivers results on
        // the main thread so the callbacks can update views.
        mApiService.userReferralStatus
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ResponseCodeObserver<ReferStatusResponse>(disposable) {
                    override fun onSuccess(responseModel: ReferStatusResponse?) {
                        showContentView()
                        // Assumes the success callback always receives a non-null body.
                        showReferralData(responseModel!!.referModel)
                    }

                    override fun onNetworkError(e: Throwable?) {
                        // Retrying calls fetchData again, which shows the progress view before
                        // sending a new request.
                        showNetworkErrorView(View.OnClickListener {
                            fetchData()
                        })
                    }

                    override fun onServerError(e: Throwable?, code: Int) {
                        showServerErrorView(View.OnClickListener {
                            fetchData()
                        })
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Lists the winners of one contest page by page under the all_winners title, with the contest read
 * from the arguments written by getBundle. The contest type drives several choices. "IPL_QUIZ"
 * selects the IPL winner endpoint, the item_winner_view_ipl row with IplWinnerViewHolder, and a
 * header for the user's own entry. Every other type uses the fantasy endpoint with
 * WinnerViewHolder. The gradient instead tests for "FANTASY_LEAGUE", so a type that is neither
 * gets the ipl colours but fantasy data and rows.
 */
package com.velvonix.tictokgame.cricket.fragments

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.velvonix.tictokgame.Base.BaseAdapter
import com.velvonix.tictokgame.Base.BaseRecyclerViewFragment
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.cricket.IplWinnerViewHolder
import com.velvonix.tictokgame.cricket.WinnerViewHolder
import com.velvonix.tictokgame.data.model.cricketContest.ContestModel
import com.velvonix.tictokgame.data.model.cricketContest.ContestParticipant
import com.velvonix.tictokgame.data.model.cricketContest.WinnerListModel
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.ui.base.IFragmentController

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContestWinnerListFragment : BaseRecyclerViewFragment<ContestParticipant>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws unless arguments from getBundle were set before onCreate runs.
        mContestModel = arguments!!.getSerializable(bundleKey) as ContestModel
    }

    private lateinit var mContestModel: ContestModel

    companion object {
        fun getInstance(): Fragment {
            return ContestWinnerListFragment()
        }

        private val bundleKey = "Bundle_Data"

        fun getBundle(contestModel: ContestModel): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(bundleKey, contestModel)
            return bundle
        }
    }

    private var fragmentController: IFragmentController? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Set before super.onViewCreated, since getAdapter returns this lateinit field and reading
        // it unset throws.
        mAdapter = ContestAdapter()
        super.onViewCreated(view , savedInstanceState)
        showTitle(R.string.all_winners)
        // Only the exact string "FANTASY_LEAGUE" chooses the fantasy gradient; every other type
        // gets the ipl one.
        if (mContestModel.contestType == "FANTASY_LEAGUE") {
            view.findViewById<LinearLayout>(R.id.topContainer).background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    resources.getColor(R.color.fantasy_jackpot_gradient_first),
                    resources.getColor(R.color.fantasy_jackpot_gradient_second),
                    resources.getColor(R.color.fantasy_jackpot_gradient_third)
                )
            )
        } else {
            view.findViewById<LinearLayout>(R.id.topContainer).background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    resources.getColor(R.color.ipl_gradient_first),
                    resources.getColor(R.color.ipl_gradient_center),
                    resources.getColor(R.color.ipl_gradient_third)
                )
            )
        }
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    private fun addUserHeader(contestParticipant: ContestParticipant) {
        // Only IPL quiz contests show the user's own entry; for other types the userInfo passed in
        // is ignored.
        if (mContestModel.contestType.equals("IPL_QUIZ")) {

            // attachToRoot is true, so the inflated layout is added straight into mHeaderContainer
            // instead of being left for a RecyclerView to place.
            val header =
                LayoutInflater.from(mHeaderContainer?.context).inflate(R.layout.item_winner_view_ipl, mHeaderContainer, true)
            var iplHolder = IplWinnerViewHolder(header, mContestModel, mNavigator)
            iplHolder.setAsUserView(contestParticipant)
        }
    }

    override fun fetchDataFromServer(page: Int) {
        // An exact match on "IPL_QUIZ" picks the IPL winner list; every other type, including
        // "FANTASY_LEAGUE", requests the fantasy list with the same contest id and page.
        val apiService = if (mContestModel.contestType.equals("IPL_QUIZ"))
            mApiService.getIplContestList(mContestModel.contestId, page)
        else
            mApiService.getFantasyContestList(mContestModel.contestId, page)
        // Network work is subscribed on io and the callbacks run on the main thread, where the
        // header layout is inflated.
        apiService
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ResponseCodeObserver<WinnerListModel>(disposable) {
                override fun onSuccess(value: WinnerListModel?) {
                    value?.let {
                        addData(it.contests)
                        // The header is added only when the requested page is 0 and userInfo is
                        // non-null. Later pages just append rows, and a null body does nothing.
                        if (page == 0 && it.userInfo != null)
                            this@ContestWinnerListFragment.addUserHeader(it.userInfo)

                    }
                }

                override fun onNetworkError(e: Throwable?) {
                    showNetworkError()
                }

                override fun onServerError(e: Throwable?, code: Int) {
                    showServerError(getString(R.string.server_error_code, code))
                }
            })
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws if the host is not an IFragmentController or if context is null.
        fragmentController = context as IFragmentController
    }

    override fun onDetach() {
        super.onDetach()
        fragmentController = null
    }

    private lateinit var mAdapter: ContestAdapter

    override fun getAdapter(): BaseAdapter<ContestParticipant> {
        return mAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     *   Contest Adapter
     * */
    inner class ContestAdapter : BaseAdapter<ContestParticipant>() {
        override fun getDataList(): MutableList<ContestParticipant> {
            return getData()
        }

        override fun createItemViewHolder(
            parent: ViewGroup?,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // The row type follows the contest type, so every row of one contest uses the same
            // holder class.
            return if (mContestModel.contestType.equals("IPL_QUIZ")) {
                IplWinnerViewHolder(
                    LayoutInflater.from(parent?.context).inflate(R.layout.item_winner_view_ipl, parent, false),
                    mContestModel,
                    mNavigator
                )
            } else
                WinnerViewHolder(
                    LayoutInflater.from(parent?.context).inflate(R.layout.item_winner_view, parent, false),
                    mContestModel,
                    mNavigator
                )
        }

        override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            // Each holder class is tested in turn and given the row at position; any other holder
            // is left unbound.
            if (holder is WinnerViewHolder) holder.bindData(dataList[position]) else if (holder is IplWinnerViewHolder) holder.bindData(dataList[position])
        }
    }
}

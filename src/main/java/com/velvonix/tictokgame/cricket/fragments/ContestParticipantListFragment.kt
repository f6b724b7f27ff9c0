/*
 * Shows the participants of one contest as a paged list under the all_participants title. The
 * contest arrives as a Serializable in the arguments built by getBundle and is read in onCreate.
 * onViewCreated then builds the adapter, adds a footer and tints the top container by contest
 * type. Each page the base class asks for goes through fetchDataFromServer. The returned
 * participants reach ContestAdapter through getData, which makes one CompoundParticipantView
 * holder per row.
 */
package com.velvonix.tictokgame.cricket.fragments

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.velvonix.tictokgame.Base.BaseAdapter
import com.velvonix.tictokgame.Base.BaseRecyclerViewFragment
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.cricket.CompoundParticipantView
import com.velvonix.tictokgame.cricket.ParticipantViewHolder
import com.velvonix.tictokgame.data.model.cricketContest.ContestModel
import com.velvonix.tictokgame.data.model.cricketContest.ContestParticipant
import com.velvonix.tictokgame.data.model.cricketContest.ContestParticipantsResponse
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.ui.base.IFragmentController

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContestParticipantListFragment : BaseRecyclerViewFragment<ContestParticipant>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment has no arguments, so callers must set arguments from
        // getBundle on the instance returned by getInstance before onCreate runs.
        mContestModel = arguments!!.getSerializable(bundleKey) as ContestModel
    }

    private lateinit var mContestModel: ContestModel

    companion object {
        fun getInstance(): Fragment {
            return ContestParticipantListFragment()
        }

        /**
         * Private key shared by getBundle and onCreate; both must use it for the lookup and cast
         * to find the model.
         */
        private val bundleKey = "Bundle_Data"

        fun getBundle(contestModel: ContestModel): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(bundleKey, contestModel)
            return bundle
        }
    }

    private var fragmentController: IFragmentController? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val margin16 = resources.getDimensionPixelOffset(R.dimen.margin_16)
        mRecyclerView.setPadding(margin16, margin16, margin16, margin16)
        // The adapter is assigned before super.onViewCreated because getAdapter returns this
        // lateinit field, and any read before the assignment throws
        // UninitializedPropertyAccessException.
        mAdapter = ContestAdapter()
        super.onViewCreated(view, savedInstanceState)
        showTitle(R.string.all_participants)
        addFooterview()
        // An exact, case-sensitive match on "FANTASY_LEAGUE" picks the fantasy colours; any other
        // type, "IPL_QUIZ" included, gets the ipl gradient below.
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

    override fun fetchDataFromServer(page: Int) {
        val contestId = mContestModel.contestId
        val apiService = mApiService.getContestParticipants(
            contestId,
            mContestModel.contestType,
            page
        )
        // The request is subscribed on the io scheduler and its result is delivered on the main
        // thread, so the callbacks below may touch views.
        apiService
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ResponseCodeObserver<ContestParticipantsResponse>(disposable) {
                override fun onSuccess(value: ContestParticipantsResponse?) {
                    value?.let {
                        addData(it.participantList)
                        // The footer is removed when the response itself reports page 0, judged
                        // from the server's page field rather than the requested page; a null body
                        // appends nothing and shows no error.
                        if (it.page == 0) this@ContestParticipantListFragment.removeFootedView()
                    }
                }

                override fun onNetworkError(e: Throwable?) {
                    showNetworkError()
                }

                override fun onServerError(e: Throwable?, code: Int) {
                    // The failing HTTP code is passed as the format argument of server_error_code
                    // before being shown.
                    showServerError(getString(R.string.server_error_code, code))
                }
            })
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws if the host does not implement IFragmentController, or if context is
        // null.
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

        override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            // parent is ignored; the holder comes from a newly built CompoundParticipantView, and
            // the !! throws if that view leaves mHolder null.
            return CompoundParticipantView(context!!).mHolder!!
        }

        override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            // Rows whose holder is not a ParticipantViewHolder are left unbound.
            if (holder is ParticipantViewHolder) holder.bindData(dataList[position])
        }
    }


}

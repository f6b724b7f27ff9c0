/*
 * Shows a paged list of the user's tickets for one contest and opens the matching game screen when
 * a ticket is tapped. The contest comes from the fragment arguments that getBundle builds, and
 * onCreate reads it. onViewCreated and fetchDataFromServer then use it, so they depend on onCreate
 * having run first. Each fetched page is appended with addData, and the inner ContestAdapter and
 * ContestViewHolder draw each row from that data. The contest type picks the header gradient, the
 * row button labels and the activity a tap launches.
 */
package com.velvonix.tictokgame.cricket.fragments

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velvonix.tictokgame.Base.BaseAdapter
import com.velvonix.tictokgame.Base.BaseRecyclerViewFragment
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.cricket.FantasyLeagueActivity
import com.velvonix.tictokgame.cricket.QuizGameActivity
import com.velvonix.tictokgame.data.model.cricketContest.ContestModel
import com.velvonix.tictokgame.data.model.cricketContest.TicketListModel
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.ui.base.IFragmentController

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TicketListFragment : BaseRecyclerViewFragment<ContestModel>() {
    private lateinit var adapter: ContestAdapter
    private var controller: IFragmentController? = null
    /**
     * Set once in onCreate and read by the header styling, the server request and nothing else in
     * this class.
     */
    private lateinit var contestModel: ContestModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both !! operators throw if the arguments or the key are missing, and the cast throws if
        // another type was stored, so callers must pass the Bundle from getBundle.
        contestModel =
                arguments!!.getSerializable(TicketListFragment.getBundleKey())!! as ContestModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated so getAdapter already has a value if the base class
        // asks for it there, because reading the lateinit field earlier would throw.
        adapter = ContestAdapter()
        super.onViewCreated(view, savedInstanceState)
        showTitle(R.string.my_tickets)

        // This is an exact string match, so every other type, including IPL_QUIZ, gets the second
        // gradient.
        if (contestModel.contestType == "FANTASY_LEAGUE") {
            view.findViewById<LinearLayout>(R.id.topContainer).background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    resources.getColor(R.color.fantasy_jackpot_gradient_first), resources.getColor(
                        R.color.fantasy_jackpot_gradient_second
                    ), resources.getColor(R.color.fantasy_jackpot_gradient_third)
                )
            )
        } else {
            view.findViewById<LinearLayout>(R.id.topContainer).background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    resources.getColor(R.color.ipl_gradient_first), resources.getColor(
                        R.color.ipl_gradient_center
                    ), resources.getColor(R.color.ipl_gradient_third)
                )
            )
        }
    }

    override fun fetchDataFromServer(page: Int) {
        // The request runs on the io scheduler and the callbacks run on the main thread, so
        // addData and the error views are touched only from the UI thread.
        mApiService.fetchMyTickets(page, contestModel.contestId, contestModel.contestType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ResponseCodeObserver<TicketListModel?>(disposable) {
                override fun onSuccess(value: TicketListModel?) {
                    // A null body adds nothing for this page. Otherwise the page's contests are
                    // appended to the list the adapter reads.
                    if (value != null) {
                        addData(value.contests)
                    }
                }

                override fun onServerError(e: Throwable?, code: Int) {
                    // The HTTP-style code is formatted into the server_error_code string, so a 500
                    // response shows that number to the user.
                    showServerError(getString(R.string.server_error_code, code))
                }

                override fun onNetworkError(e: Throwable?) {
                    showNetworkError()
                }
            })
    }

    override fun getAdapter(): BaseAdapter<ContestModel> {
        return adapter
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // This cast throws ClassCastException if the host activity does not implement
        // IFragmentController. The reference is cleared again in onDetach.
        controller = context as IFragmentController
    }

    override fun onDetach() {
        super.onDetach()
        controller = null
    }

    inner class ContestAdapter : BaseAdapter<ContestModel>() {
        override fun getDataList(): List<ContestModel> {
            // bindData reads rows through dataList, which is backed by this list.
            return data
        }

        override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            // The layout is inflated with attachToRoot false, so the RecyclerView attaches the row
            // itself.
            return ContestViewHolder(
                LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_contest_ticket, parent, false)
            )
        }

        override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            // Any other holder type is left unbound.
            if (holder is ContestViewHolder) {
                holder.bindData(position)
            }
        }

        inner class ContestViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
            fun bindData(position: Int) {
                // The position indexes straight into dataList, so it must be within the current
                // size.
                val contest = dataList[position]

                view.findViewById<TextView>(R.id.title).text = contest.contestTitle
                // Both team images show dummy_team_icon until the URL loads, and
                // DiskCacheStrategy.ALL keeps them cached on disk for later binds.
                Glide.with(context)
                    .load(contest.imgUrl1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.dummy_team_icon)
                    .into(view.findViewById<ImageView>(R.id.imageView4))
                Glide.with(context)
                    .load(contest.imgUrl2)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.dummy_team_icon)
                    .into(view.findViewById<ImageView>(R.id.imageView3))

                // Holders are recycled, so the stamp visibility is set in both branches rather
                // than only when the contest was played.
                if (contest.isPlayed) {
                    view.findViewById<ImageView>(R.id.played_stamp).visibility = View.VISIBLE
                } else {
                    view.findViewById<ImageView>(R.id.played_stamp).visibility = View.GONE
                }
                // This is hidden by default and shown only in the result branch, so a recycled row
                // never keeps an earlier contest's amount.
                view.findViewById<TextView>(R.id.winningAmount).visibility = View.GONE

                //If Result for contest is not generated and contest has not ended
                if (!contest.isWinnerGenerated && !contest.isContestEnded) {
                    //If player has completed their game
                    if (contest.isPlayed) {
                        // The contest is still open and already played. A quiz offers to check
                        // answers, while every other type offers to change the team, both in the
                        // idle colour.
                        when (contest.contestType) {
                            "IPL_QUIZ" -> {
                                view.findViewById<TextView>(R.id.actionButton).text =
                                    getString(R.string.check_answer_cta)
                            }
                            else -> {
                                view.findViewById<TextView>(R.id.actionButton).text =
                                    getString(R.string.change_team)
                            }
                        }
                        view.findViewById<TextView>(R.id.actionButton).setTextColor(
                            context!!.resources.getColor(
                                R.color.idle
                            )
                        )


                    }
                    //Player has not completed
                    else {
                        // The contest is still open but not yet played. A quiz offers play now and
                        // every other type offers create team, both in the positive colour.
                        when (contest.contestType) {
                            "IPL_QUIZ" -> {
                                view.findViewById<TextView>(R.id.actionButton).text =
                                    getString(R.string.play_now)
                            }
                            else -> {
                                view.findViewById<TextView>(R.id.actionButton).text =
                                    getString(R.string.create_team)
                            }
                        }
                        view.findViewById<TextView>(R.id.actionButton).setTextColor(
                            context!!.resources.getColor(
                                R.color.positive
                            )
                        )
                    }
                } else {
                    // This branch is reached when either flag is set. For example,
                    // isWinnerGenerated false with isContestEnded true still shows check result
                    // and the winning amount.
                    view.findViewById<TextView>(R.id.actionButton).text =
                        getString(R.string.check_result)
                    view.findViewById<TextView>(R.id.actionButton).setTextColor(
                        context!!.resources.getColor(
                            R.color.idle
                        )
                    )
                    // The amount is shown through string conversion, with no currency formatting
                    // applied.
                    view.findViewById<TextView>(R.id.winningAmount).text = "${contest.winningAmount}"
                    view.findViewById<TextView>(R.id.winningAmount).visibility = View.VISIBLE
                }
                // The listener is replaced on every bind, so it always captures this row's contest
                // rather than a recycled one.
                itemView.setOnClickListener {
                    when (contest.contestType) {
                        "IPL_QUIZ" -> {
                            val bundle = Bundle()
                            // Each target activity receives the contest under its own
                            // BUNDLE_CONTEST_MODEL key.
                            bundle.putSerializable(QuizGameActivity.BUNDLE_CONTEST_MODEL, contest)
                            mNavigator.startActivity(QuizGameActivity::class.java, bundle)
                        }
                        else -> {
                            val bundle = Bundle()
                            bundle.putSerializable(
                                FantasyLeagueActivity.BUNDLE_CONTEST_MODEL,
                                contest
                            )
                            mNavigator.startActivity(FantasyLeagueActivity::class.java, bundle)
                        }
                    }
                    // The hosting activity is finished after the launch, so going back from the
                    // game screen does not return to this list.
                    activity?.finish()
                }
            }
        }
    }

    /**
     * This override only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * This is the single key shared by getBundle for writing and onCreate for reading the
         * contest.
         */
        private val bundleKey = "Bundle_Data"
        private fun getBundleKey(): String {
            return bundleKey
        }

        /**
         * This builds the argument Bundle that onCreate requires. Setting it as the fragment's
         * arguments before it is created avoids the crash in onCreate.
         */
        fun getBundle(contestModel: ContestModel): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(getBundleKey(), contestModel)
            return bundle
        }
    }
}

/*
 * Shows a paged list of past contests in either a sport or a non-sport variant, chosen by the
 * Bundle flag that getBundle builds. fetchDataFromServer requests one page on the IO scheduler,
 * appends that page's contests with addData and removes the footer once the response reports no
 * next page. ContestAdapter binds rows straight from the fragment's data list. Tapping a row opens
 * ContestDetailsFragment through the host IFragmentController, which is held only between onAttach
 * and onDetach.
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
import com.velvonix.tictokgame.data.model.cricketContest.ContestListModel
import com.velvonix.tictokgame.data.model.cricketContest.ContestModel
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.ui.base.IFragmentController

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PastContestListFragment : BaseRecyclerViewFragment<ContestModel>() {

    /**
     * Assigned in onViewCreated and returned by getAdapter, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contestAdapter: ContestAdapter
    /**
     * Read from the arguments in onCreate; it picks both the header gradient colours and the flag
     * passed to getContestList.
     */
    private var isSportContest = false
    /**
     * Null outside the attach window, so a row tap after onDetach does nothing.
     */
    private var fragmentController: IFragmentController? = null

    companion object {
        const val IS_SPORT_CONTEST = "is_sport_contest"

        /**
         * onCreate reads these arguments through arguments!!, so the fragment must be given a
         * Bundle or it throws NullPointerException; a missing key falls back to false.
         */
        fun getBundle(isSportContest: Boolean = false): Bundle {
            val bundle = Bundle()
            bundle.putBoolean(IS_SPORT_CONTEST, isSportContest)
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isSportContest = arguments!!.getBoolean(IS_SPORT_CONTEST, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created before super.onViewCreated because the base setup may call getAdapter, which
        // would throw on the unassigned lateinit field.
        contestAdapter = ContestAdapter()
        super.onViewCreated(view, savedInstanceState)
        addFooterview()
        showTitle(R.string.past_contests)
        // Both branches paint topContainer with a three-colour top-to-bottom gradient; only the
        // colour set differs between sport and non-sport contests.
        if (isSportContest) {
            view.findViewById<LinearLayout>(R.id.topContainer).background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(resources.getColor(R.color.fantasy_jackpot_gradient_first), resources.getColor(R.color.fantasy_jackpot_gradient_second), resources.getColor(R.color.fantasy_jackpot_gradient_third)))
        } else {
            view.findViewById<LinearLayout>(R.id.topContainer).background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(resources.getColor(R.color.ipl_gradient_first), resources.getColor(R.color.ipl_gradient_center), resources.getColor(R.color.ipl_gradient_third)))
        }
    }

    override fun fetchDataFromServer(page: Int) {
        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // the callbacks can update views directly.
        mApiService.getContestList(true, page, isSportContest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ResponseCodeObserver<ContestListModel>(disposable) {
                    override fun onSuccess(value: ContestListModel?) {
                        // A null response adds no rows and leaves the footer in place.
                        value?.let {
                            addData(it.contests)
                        }
                        value?.let {
                            // A nextPage of 0 marks the last page: if page 3 returns nextPage 0,
                            // the footer is removed.
                            if (value.nextPage == 0)
                                removeFootedView()
                        }
                    }

                    override fun onNetworkError(e: Throwable?) {
                        showNetworkError()
                    }

                    override fun onServerError(e: Throwable?, code: Int) {
                        // The failing response code is inserted into the server_error_code string,
                        // so code 500 appears in the shown message.
                        showServerError(getString(R.string.server_error_code, code))
                    }

                })
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun getAdapter(): BaseAdapter<ContestModel> = contestAdapter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement IFragmentController, or this cast throws
        // ClassCastException at attach time.
        fragmentController = context as IFragmentController
    }

    override fun onDetach() {
        super.onDetach()
        this.fragmentController = null
    }

    /**
     * Declared as an inner class so rows can reach the fragment's data list and fragmentController
     * directly.
     */
    inner class ContestAdapter : BaseAdapter<ContestModel>() {

        override fun getDataList(): MutableList<ContestModel> {
            return getData()
        }

        override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent?.context)
            // attachToRoot is false because the RecyclerView adds the row view itself.
            return ContestViewHolder(inflater.inflate(R.layout.item_past_contest, parent, false))
        }

        override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            // Holders of any other type are skipped and get no binding.
            if (holder is ContestViewHolder) {
                holder.bindData(position)
            }
        }

        inner class ContestViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
            val titleView = view.findViewById<View>(R.id.title) as TextView
            val ticketPrice = view.findViewById<View>(R.id.ticketPrice) as TextView
            val played_stamp = view.findViewById<View>(R.id.played_stamp) as ImageView
            val imageView4 = view.findViewById<View>(R.id.imageView4) as ImageView
            val imageView3 = view.findViewById<View>(R.id.imageView3) as ImageView

            fun bindData(position: Int) {
                // Reads the row from getData() through getDataList, so position must be within
                // that list's bounds.
                val contest = getDataList()[position]

                titleView.text = contest.contestTitle
                ticketPrice.text = contest.ticketPrice.toString()
                // Both team images are cached on disk in source and transformed form, and
                // dummy_team_icon is shown until each image loads.
                Glide.with(context)
                        .load(contest.imgUrl1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.dummy_team_icon)
                        .into(imageView4)
                Glide.with(context)
                        .load(contest.imgUrl2)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.dummy_team_icon)
                        .into(imageView3)

                // The stamp marks contests the user holds tickets for
                if (contest.ticketCount > 0){
                    // Visibility is set in both branches because holders are recycled, and a
                    // VISIBLE stamp left by an earlier row would otherwise stay.
                    played_stamp.visibility = View.VISIBLE
                }else{
                    played_stamp.visibility = View.GONE
                }

                // A new listener is set on every bind, so a recycled row opens the contest it
                // shows now.
                itemView.setOnClickListener {
                    fragmentController?.replaceFragment(ContestDetailsFragment.getInstance(contest), null)
                }
            }
        }
    }


}

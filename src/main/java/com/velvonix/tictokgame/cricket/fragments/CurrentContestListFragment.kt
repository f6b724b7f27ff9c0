/*
 * Shows a paged list of contests from the API, where each contest row and the one floating-menu
 * item open a lock dialog instead of going anywhere. The isSportContest flag from the arguments
 * picks the request filter, the promo image and the dialog title. fetchDataFromServer(page)
 * appends each returned page through addData and drops the footer once the server reports no next
 * page. The inner adapter reads the base fragment's data list and binds each row with a title, a
 * price, two Glide images and a countdown measured against server time.
 */
package com.velvonix.tictokgame.cricket.fragments

import android.content.Context
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velvonix.tictokgame.Base.BaseAdapter
import com.velvonix.tictokgame.Base.BaseRecyclerViewFragment
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.cricketContest.ContestListModel
import com.velvonix.tictokgame.data.model.cricketContest.ContestModel
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.timeUtils.ServerTime
import com.velvonix.tictokgame.timeUtils.TimeUtils
import com.velvonix.tictokgame.utls.Constants
import com.velvonix.tictokgame.view.floatingactionbutton.FloatingActionsMenu

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CurrentContestListFragment : BaseRecyclerViewFragment<ContestModel>(), View.OnClickListener {

    /**
     * Set only in onCreate from the arguments bundle; false until then.
     */
    private var isSportContest: Boolean = false

    private lateinit var contestAdapter: ContestAdapter

    companion object {
        const val IS_SPORT_CONTEST = "is_sport_contest"
        /**
         * Storing the flag in the arguments bundle, not a field, lets it survive when the
         * framework re-creates the fragment with its saved arguments.
         */
        fun getInstance(isSportContest: Boolean = false): Fragment {
            val bundle = Bundle().apply {
                putBoolean(IS_SPORT_CONTEST, isSportContest)
            }
            val fragment = CurrentContestListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was built without arguments, so instances should come from
        // getInstance.
        isSportContest = arguments!!.getBoolean(IS_SPORT_CONTEST)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_crazy_quizzes, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getAdapter returns this lateinit field, so it is assigned before super.onViewCreated,
        // which may read it; reading it earlier throws.
        contestAdapter = ContestAdapter()
        super.onViewCreated(view, savedInstanceState)
        setupFloatingMenu()
        addFooterview()
        // Sport contests get the quiz promo art; every other case gets the contest promo.
        val goldPromoResource = if (isSportContest) R.drawable.gold_promo_quiz else R.drawable.gold_promo_contest
        Constants.handleGoldPromoAds(requireView().findViewById(R.id.goldPromo), goldPromoResource)
        val fabOverlayLayout = requireView().findViewById<FrameLayout>(R.id.fabOverlay)
        // The overlay starts hidden; the menu listeners below change only its background and
        // clickability, not this visibility.
        fabOverlayLayout.visibility = View.GONE
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.`recycler_view`)
        val recyclerViewParams = recyclerView.layoutParams as ConstraintLayout.LayoutParams
        // Clears any margins the shared layout gives the list so it spans the whole parent.
        recyclerViewParams.setMargins(0, 0, 0, 0)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun fetchDataFromServer(page: Int) {
        showContentView()
        // The first argument is always false here; page and the sport flag are passed straight
        // through.
        mApiService.getContestList(false, page, isSportContest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ResponseCodeObserver<ContestListModel>(disposable) {
                    // A null body is ignored, so nothing is appended and the footer stays.
                    override fun onSuccess(value: ContestListModel?) {
                        value?.let {
                            addData(it.contests)
                            // nextPage of 0 marks the last page; any other value keeps the footer
                            // for more loading.
                            if (it.nextPage == 0) removeFootedView()
                        }
                    }

                    override fun onNetworkError(e: Throwable?) = showNetworkError()

                    // The HTTP code goes into the message, e.g. 500 yields the server_error_code
                    // string formatted with 500.
                    override fun onServerError(e: Throwable?, code: Int) = showServerError(getString(R.string.server_error_code, code))

                })
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun getAdapter(): BaseAdapter<ContestModel> = contestAdapter

    /**
     * The menu has one item, and its click goes to this fragment's onClick, which only shows the
     * lock dialog.
     */
    private fun setupFloatingMenu() {
        val itemPastWinner = this.requireView().findViewById<View>(R.id.`menuPastWinner`)!!
        setupMenuItem(itemPastWinner, R.drawable.ic_fab_past_winner, R.string.past_contests)
        val floatingActionsMenu = requireView().findViewById<FloatingActionsMenu>(R.id.`floatingActionsMenu2`)
        floatingActionsMenu.setOnFloatingActionsMenuUpdateListener(object : FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
            // While expanded, the overlay is tinted and catches taps, so a tap outside the menu
            // collapses it.
            override fun onMenuExpanded() {
                requireView().findViewById<FrameLayout>(R.id.`fabOverlay`).setOnClickListener {
                    requireView().findViewById<FloatingActionsMenu>(R.id.`floatingActionsMenu2`).collapse()
                }
                requireView().findViewById<FrameLayout>(R.id.`fabOverlay`).setBackgroundColor(requireContext().resources.getColor(R.color.primarydark_87))
                requireView().findViewById<FrameLayout>(R.id.`fabOverlay`).isClickable = true
            }

            // Clearing the background and clickability lets touches pass through to the list
            // again.
            override fun onMenuCollapsed() {
                requireView().findViewById<FrameLayout>(R.id.`fabOverlay`).background = null
                requireView().findViewById<FrameLayout>(R.id.`fabOverlay`).isClickable = false
            }
        })
    }

    /**
     * Registers the fragment itself as click listener, so every item set up here leads to
     * showLockScreen.
     */
    private fun setupMenuItem(itemView: View, @DrawableRes imageId: Int, @StringRes titleId: Int) {
        val textView = itemView.findViewById<TextView>(R.id.title)
        val imageView = itemView.findViewById<ImageView>(R.id.image)
        itemView.setOnClickListener(this)
        textView.text = getString(titleId)
        imageView.setImageResource(imageId)
    }

    override fun onClick(v: View) {
        showLockScreen()
    }

    // Menu items and contest rows are locked; each of them only opens this dialog.
    private fun showLockScreen() {
        // Inflated with no parent because the dialog, not this fragment, becomes its container.
        val dialogView = layoutInflater.inflate(R.layout.dialog_jackpot_lock, null, false)
        val okButton = dialogView.findViewById<Button>(R.id.`ok_button`)
        val imageView = dialogView.findViewById<ImageView>(R.id.imageView)
        val titleTextView = dialogView.findViewById<TextView>(R.id.title)
        val message = dialogView.findViewById<TextView>(R.id.message)
        imageView.setImageResource(R.drawable.ic_quizzes_lock_big)
        // Sport contests show the sport league title; all other contests show the quizzes title.
        val title = if (isSportContest) R.string.sport_league_lock_title else R.string.quizzes_lock_title
        titleTextView.setText(title)
        message.setText(R.string.winzobaazi_lock_message_new)
        okButton.text = getString(R.string.ok);
        val dialog = AlertDialog.Builder(requireContext()).apply {
            setView(dialogView)
        }.create()
        dialog.show()
        // The listener is set after show, but it closes over the created dialog, so the OK button
        // dismisses it either way.
        okButton.setOnClickListener { dialog.dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Backed by the outer fragment's data list, so rows reflect whatever addData has appended.
     */
    inner class ContestAdapter : BaseAdapter<ContestModel>() {
        override fun getDataList(): MutableList<ContestModel> = data

        override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_current_contest, parent, false)
            return ContestViewHolder(view)
        }

        override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            // Any other holder type, such as a footer, is left to the base adapter and gets no
            // binding here.
            if (holder is ContestViewHolder) holder.bindData(position)
        }

        inner class ContestViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

            override fun toString(): String {
                return "ContestViewHolder"
            }

            fun bindData(position: Int) {
                val contestModel = dataList[position]
                view.findViewById<TextView>(R.id.title).text = contestModel.contestTitle
                // The price is turned into a string and placed into the currency format resource.
                view.findViewById<TextView>(R.id.ticketPrice).text = context?.getString(R.string.currency_value_string, contestModel.ticketPrice.toString())
                Glide.with(context)
                        .load(contestModel.imgUrl1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.dummy_team_icon)
                        .into(view.findViewById(R.id.imageView4))
                Glide.with(context)
                        .load(contestModel.imgUrl2)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.dummy_team_icon)
                        .into(view.findViewById(R.id.imageView3))
                // endTime is in seconds and server time in milliseconds; endTime 1000 with server
                // time 940000 gives 1000000 - 940000 = 60000 ms left. An ended contest gives a
                // negative value, which is passed on unchanged.
                var timeLeft = (contestModel.endTime * 1000 - ServerTime.getServerTimeInMilliS())
                view.findViewById<TextView>(R.id.timeLeft).text = TimeUtils.convertMillisToString(timeLeft)
                if (contestModel.isHotDeal) {
                    view.findViewById<ImageView>(R.id.hotDeal).visibility = View.VISIBLE
                } else {
                    view.findViewById<ImageView>(R.id.hotDeal).visibility = View.GONE
                }
                // Played contests get the positive color on this strip and all others the primary
                // color.
                if (contestModel.isPlayed) {
                    view.findViewById<View>(R.id.view4).setBackgroundColor(resources.getColor(R.color.positive))
                } else {
                    view.findViewById<View>(R.id.view4).setBackgroundColor(resources.getColor(R.color.primary))
                }
                // Each bind replaces the previous listener, so a recycled row never keeps an old
                // handler.
                itemView.setOnClickListener {
                    showLockScreen()
                }
            }
        }
    }
}

/*
 * Shows one cricket contest's details and routes the user to buying tickets, viewing their
 * tickets, the prize list, the rank lists or the rules page. The contest arrives as a serialized
 * ContestModel in the arguments, and every resume refetches the full details from the API, which
 * then replace contestModel and fill the screen. The fetched contestDetailsResponse is shared
 * state that the click handlers read, so most actions only work once a load has succeeded. A
 * Counter shows the time left when under a day remains and finishes the host activity at zero; it
 * is cancelled before restarting and when the view is destroyed.
 */
package com.velvonix.tictokgame.cricket.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseLayoutFragment
import com.velvonix.tictokgame.cricket.FantasyLeagueActivity
import com.velvonix.tictokgame.cricket.QuizGameActivity
import com.velvonix.tictokgame.data.model.CouponCodeModel
import com.velvonix.tictokgame.data.model.cricketContest.ContestDetailsResponse
import com.velvonix.tictokgame.data.model.cricketContest.ContestModel
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.fragments.PrizeListFragment
import com.velvonix.tictokgame.timeUtils.Counter
import com.velvonix.tictokgame.timeUtils.ServerTime
import com.velvonix.tictokgame.ui.Container.ContainerActivity
import com.velvonix.tictokgame.ui.Container.ContainerActivity.FragmentTag
import com.velvonix.tictokgame.utls.Constants
import com.velvonix.tictokgame.view.ContestRankView
import com.velvonix.tictokgame.view.floatingactionbutton.FloatingActionsMenu

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContestDetailsFragment : BaseLayoutFragment(), View.OnClickListener {

    /**
     * Live countdown for the last day of the contest; null until startCountdown builds one.
     */
    private var counter: Counter? = null

    /**
     * Latest server details; null until the first successful load, and the click handlers depend
     * on it.
     */
    private var contestDetailsResponse: ContestDetailsResponse? = null

    /**
     * Starts as the model passed in arguments, then is rebuilt from each successful details
     * response.
     */
    private lateinit var contestModel: ContestModel

    override val layoutId: Int get() {
        return R.layout.fragment_contest_details_new
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments!!
        // The arguments must carry a ContestModel under "Bundle_Data", as getInstance and
        // getBundle put it there; otherwise this throws.
        contestModel = bundle.getSerializable("Bundle_Data")!! as ContestModel
        Analytics.logEvent("Contest_Details_Opened")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.prizeList).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.buyTicketBtn).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.myTickets).setOnClickListener(this)
        requireView().findViewById<ContestRankView>(R.id.rankView).setAdViewAll(this)
        setupFab()
        requireView().findViewById<View>(R.id.quick_help).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes ticket counts and button labels after the user
        // returns from a purchase or game screen.
        loadContestDetails()
    }

    private fun loadContestDetails() {
        showProgressView()
        // The request runs on the io scheduler and results come back on the main thread;
        // subscribeOn's position in the chain does not change that.
        mApiService.getContestDetails(contestModel.contestId, contestModel.contestType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ResponseCodeObserver<ContestDetailsResponse>(disposable) {
                    override fun onSuccess(contestDetailsResponse: ContestDetailsResponse?) {
                        this@ContestDetailsFragment.contestDetailsResponse = contestDetailsResponse
                        // Later navigation and the countdown use this rebuilt model rather than
                        // the one from the arguments.
                        contestModel = contestDetailsResponse!!.createContestModel()
                        showContentView()
                        view!!.findViewById<TextView>(R.id.contestTitle).text = contestDetailsResponse.contestTitle
                        Glide.with(context).load(contestDetailsResponse.imgUrl1)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.dummy_team_icon)
                                .into(view!!.findViewById<ImageView>(R.id.leftTeamImage))

                        Glide.with(context).load(contestDetailsResponse.imgUrl2)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.dummy_team_icon)
                                .into(view!!.findViewById<ImageView>(R.id.rightTeamImage))

                        view!!.findViewById<TextView>(R.id.ticketPrizeView).text = getString(R.string.currency_value_string, contestDetailsResponse.ticketPrice.toString())
                        // The rules button is hidden when there is no help URL to open.
                        if (TextUtils.isEmpty(contestDetailsResponse.helpUrl)) {
                            requireView().findViewById<View>(R.id.quick_help).visibility = View.INVISIBLE
                        }
                        // With tickets, e.g. ticketCount 2, the button reads "My tickets : 2" and
                        // the buy button becomes add ticket; with none it reads play now.
                        if (this@ContestDetailsFragment.contestDetailsResponse!!.ticketCount > 0) {
                            requireView().findViewById<Button>(R.id.myTickets).isEnabled = true
                            requireView().findViewById<Button>(R.id.myTickets).text = getString(R.string.my_tickets) + " : " + this@ContestDetailsFragment.contestDetailsResponse!!.ticketCount.toString()
                            requireView().findViewById<Button>(R.id.buyTicketBtn).text = getString(R.string.add_ticket)
                        } else {
                            requireView().findViewById<Button>(R.id.buyTicketBtn).text = getString(R.string.play_now)
                        }
                        // Once the contest has ended the buy button is removed, whatever the
                        // ticket count.
                        if (this@ContestDetailsFragment.contestDetailsResponse!!.isContestEnded) {
                            requireView().findViewById<Button>(R.id.buyTicketBtn).visibility = View.GONE
                        }
                        // Only the "FANTASY_LEAGUE" type shows team sales and the prize list;
                        // every other type hides both and uses the other gradient and background
                        // colors.
                        when (contestDetailsResponse.contestType) {

                            "FANTASY_LEAGUE" -> {
                                requireView().findViewById<TextView>(R.id.prizeList).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.teamLeft).text = getString(R.string.team_left, contestDetailsResponse.contestTicketSold)
                                // The bar fills by tickets sold over the maximum, e.g. 40 sold of
                                // 100 fills it 40%.
                                requireView().findViewById<ProgressBar>(R.id.seekbar).max = contestDetailsResponse.contestMaxTicketCount
                                requireView().findViewById<ProgressBar>(R.id.seekbar).progress = contestDetailsResponse.contestTicketSold
                                requireView().findViewById<TextView>(R.id.totalTeams).text = getString(R.string.total_teams, contestDetailsResponse.contestMaxTicketCount)
                                requireView().findViewById<TextView>(R.id.gameWinningAmount).text = getString(R.string.currency_value_string, contestDetailsResponse.gameWinningAmount.toString())
                                applyGradientBackground(intArrayOf(resources.getColor(R.color.fantasy_jackpot_gradient_first), resources.getColor(R.color.fantasy_jackpot_gradient_second), resources.getColor(R.color.fantasy_jackpot_gradient_third)))
                                requireView().findViewById<TextView>(R.id.gameWinningAmount).text = getString(R.string.currency_value_string, contestDetailsResponse.prizePool)
                                requireView().findViewById<ConstraintLayout>(R.id.upperContainer).setBackgroundColor(resources.getColor(R.color.tree_green))
                            }
                            else -> {
                                requireView().findViewById<TextView>(R.id.prizeList).visibility = View.GONE
                                requireView().findViewById<TextView>(R.id.gameWinningAmount).text = getString(R.string.currency_value_string, contestDetailsResponse.gameWinningAmount.toString())
                                requireView().findViewById<Group>(R.id.teamContainer).visibility = View.GONE
                                applyGradientBackground(intArrayOf(resources.getColor(R.color.ipl_gradient_first), resources.getColor(R.color.ipl_gradient_center), resources.getColor(R.color.ipl_gradient_third)))
                                requireView().findViewById<ConstraintLayout>(R.id.upperContainer).setBackgroundColor(resources.getColor(R.color.bluish))
                            }
                        }
                        // The countdown runs only while the contest is open and winners are not
                        // out; otherwise the timer is hidden and the amount shows the user's own
                        // winnings.
                        if (!this@ContestDetailsFragment.contestDetailsResponse!!.isContestEnded && !this@ContestDetailsFragment.contestDetailsResponse!!.isWinnerGenerated) {
                            startCountdown()
                        } else {
                            requireView().findViewById<TextView>(R.id.timeLeft).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.timeLeftText).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.gameWinningAmount).text = getString(R.string.currency_value_string, contestDetailsResponse.userWinningAmount.toString())
                            requireView().findViewById<Group>(R.id.teamContainer).visibility = View.GONE
                        }
                    }

                    override fun onNetworkError(e: Throwable?) {
                        // Both failure kinds show a retry view whose click reruns the whole load.
                        showNetworkErrorView(View.OnClickListener { loadContestDetails() })
                    }

                    override fun onServerError(e: Throwable?, code: Int) {
                        showServerErrorView(View.OnClickListener { loadContestDetails() })
                    }
                })
    }

    /**
     * Draws the colors top to bottom, in array order, as the top container's background.
     */
    private fun applyGradientBackground(color: IntArray) {
        val bg = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color)
        requireView().findViewById<ConstraintLayout>(R.id.topContainer).background = bg
    }

    private fun startCountdown() {
        requireView().findViewById<TextView>(R.id.timeLeftText).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.timeLeft).visibility = View.VISIBLE
        // onResume reloads each time, so any earlier counter is stopped first and only one runs at
        // a time.
        counter?.cancel()
        // Difference in seconds between the contest end and server time; e.g. 7200 gives a counter
        // of 7,200,000 ms, while 200000 gives 2 whole days shown as static text.
        val diff = contestModel.endTime - ServerTime.getServerTimeInS()
        if (diff < 24 * 60 * 60) { //less than a day
            counter = Counter.Builder(diff * 1000).setView(requireView().findViewById(R.id.timeLeft)).setOnFinishListener(object : Counter.CounterFinishListener {
                override fun onFinish() {
                    // The timer can fire after the fragment leaves its activity, so the finish
                    // only happens while it is still added.
                    if (isAdded) {
                        activity?.finish()
                    }
                }
            }).build()
            counter?.start()
        } else {
            // Integer division drops the partial day, so 1.9 days shows as 1.
            val days = (diff / (60 * 60 * 24)).toInt()
            requireView().findViewById<TextView>(R.id.timeLeft).text = days.toString() + getString(R.string._days)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 2001 logs the purchase and opens the ticket
        // list.
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            Analytics.logEvent("Contest_Ticket_Purchased")
            openTicketList()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rankView -> openRankView()
            R.id.buyTicketBtn -> startPurchase()
            R.id.myTickets -> openTicketList()
            R.id.prizeList -> openPrizeList()
            // The maximum ticket count is appended to the help URL with "&" and the page is opened
            // through Constants.handleWebView.
            R.id.quick_help -> Constants.handleWebView(context, this@ContestDetailsFragment.contestDetailsResponse!!.helpUrl + "&maxTicketCount=" + this@ContestDetailsFragment.contestDetailsResponse!!.maxTicketAllowed)
        }
    }

    private fun openRankView() {
        // Does nothing until details have loaded; after that the winner list replaces the
        // participant list once winners are generated.
        contestDetailsResponse?.let {
            if (it.isWinnerGenerated) {
                openWinnerList()
            } else {
                openParticipantList()
            }
        }

    }

    /**
     * Opened in ContainerActivity, as are the participant and ticket lists, with a bundle built
     * from the current contestModel.
     */
    private fun openWinnerList() {
        ContainerActivity.startActivity(context, FragmentTag.CONTEST_WINNER_FRAGMENT,
                ContestWinnerListFragment.getBundle(contestModel))
    }

    private fun openParticipantList() {
        ContainerActivity.startActivity(context, FragmentTag.CONTEST_PARTICIPANT_FRAGMENT,
                ContestParticipantListFragment.getBundle(contestModel))
    }

    private fun openTicketList() {
        ContainerActivity.startActivity(context, FragmentTag.TICKET_FRAGMENT,
                TicketListFragment.getBundle(contestModel))
    }

    private fun startPurchase() {
        var couponCodeModel: CouponCodeModel? = null
        contestDetailsResponse?.let {
            // The usable wallet amount from the server is copied onto the model passed to the game
            // screen.
            contestModel.walletAmountUsable = it.walletAmountUsable
            // A maxTicketAllowed of 0 means no limit; e.g. a limit of 3 with 3 tickets shows the
            // dialog, and the return leaves startPurchase, since let is inline.
            if (it.maxTicketAllowed > 0 && it.ticketCount >= it.maxTicketAllowed) {
                AlertDialog.Builder(context)
                        .setMessage(getString(R.string.contest_ticket_message, it.maxTicketAllowed))
                        .setPositiveButton(getString(R.string.close), null)
                        .show()
                return
            }
        }
        // The coupon model stays null if details have not loaded, and the game screen then
        // receives null.
        contestDetailsResponse?.let {
            couponCodeModel = CouponCodeModel()
            couponCodeModel!!.entryFee = it.ticketPrice.toFloat()
            couponCodeModel!!.discount = it.discount
            couponCodeModel!!.isCashBack = it.isCashBack
            couponCodeModel!!.couponDescription = it.couponDescription
            couponCodeModel!!.couponCode = it.couponCode
            couponCodeModel!!.walletUsedAmount = it.walletUsedAmount
            couponCodeModel!!.payableAmount = it.payableAmount
            couponCodeModel!!.amountBreakup = it.amountBreakup
        }

        // "IPL_QUIZ" contests open the quiz game; every other type opens the fantasy league
        // screen, each given the contest and coupon models.
        if (contestModel.contestType == "IPL_QUIZ") {
            val bundle = Bundle()
            bundle.putSerializable(QuizGameActivity.BUNDLE_CONTEST_MODEL, contestModel)
            bundle.putSerializable(QuizGameActivity.BUNDLE_COUPON_MODEL, couponCodeModel)
            mNavigator.startActivity(QuizGameActivity::class.java, bundle)
        } else {
            val bundle = Bundle()
            bundle.putSerializable(FantasyLeagueActivity.BUNDLE_CONTEST_MODEL, contestModel)
            bundle.putSerializable(FantasyLeagueActivity.BUNDLE_COUPON_MODEL, couponCodeModel)
            mNavigator.startActivity(FantasyLeagueActivity::class.java, bundle)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so it cannot keep updating or finish the activity after the view is
        // gone.
        counter?.cancel()
    }

    private fun openPrizeList() {
        // The prize list is keyed by the contest id from the loaded details.
        val bundle = PrizeListFragment.getBundleForFantasy(contestDetailsResponse!!.contestId)
        ContainerActivity.startActivity(context,
                FragmentTag.PRIZE_LIST_FRAGMENT,
                bundle)
    }

    private fun setupFab() {
        // Sets the rules button's icon, label and click handling; onClick routes its taps to the
        // help URL.
        requireView().findViewById<View>(R.id.quick_help).let {
            initHelpButton(it,
                    R.drawable.ic_help_new,
                    R.string.rules)
        }
        view?.findViewById<FloatingActionsMenu>(R.id.floatingActionsMenu)?.setOnFloatingActionsMenuUpdateListener(object : FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
            override fun onMenuExpanded() {
                // While the menu is open the overlay is dimmed and clickable, so a tap outside the
                // buttons collapses the menu.
                val frameLayout = requireView().findViewById<FrameLayout>(R.id.fabOverlay)
                // tapping the overlay collapses the menu found inside it
                frameLayout.setOnClickListener {
                    frameLayout.findViewById<FloatingActionsMenu>(R.id.floatingActionsMenu).collapse()
                }
                frameLayout.setBackgroundColor(frameLayout.context.resources.getColor(R.color.primarydark_87))
                frameLayout.isClickable = true
            }

            override fun onMenuCollapsed() {
                val frameLayout = requireView().findViewById<FrameLayout>(R.id.fabOverlay)
                // Clearing the background and clickability returns the overlay to an invisible
                // state that no longer takes taps.
                frameLayout.background = null
                requireView().findViewById<FrameLayout>(R.id.fabOverlay).isClickable = false
            }
        })
    }


    /**
     * Expects the given view to contain children with ids title and image, and makes this fragment
     * its click listener.
     */
    private fun initHelpButton(view: View, @DrawableRes icon: Int, @StringRes text: Int) {
        val title = view.findViewById<TextView>(R.id.title)
        val image = view.findViewById<ImageView>(R.id.image)
        view.setOnClickListener(this)
        title.text = getString(text)
        image.setImageResource(icon)
    }

    companion object {

        /**
         * Stores the model under the same "Bundle_Data" key that onCreate reads.
         */
        fun getInstance(contestModel: ContestModel): ContestDetailsFragment {
            val contestDetailsFragment = ContestDetailsFragment()
            val bundle = Bundle()
            bundle.putSerializable("Bundle_Data", contestModel)
            contestDetailsFragment.arguments = bundle
            return contestDetailsFragment
        }

        /**
         * Gives the same arguments as getInstance, for callers such as ContainerActivity that
         * create the fragment themselves.
         */
        fun getBundle(contestModel: ContestModel): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("Bundle_Data", contestModel)
            return bundle
        }
    }
}

/*
 * Shows the tournament list: it requests tournaments from the API service when the view is created
 * and again on every resume, and puts the returned games into the RecyclerView adapter. Adapter
 * callbacks come back through onPlayButtonClicked and onPrizeListButtonClicked. A play tap first
 * passes the download check in canPlayDeal and then starts the game screen. A floating menu with
 * two items opens the help web view or the past winners screen. The coupon screen's result marks
 * the saved mSelectedDealModel as paid and sends it through the same play path.
 */
package com.velvonix.tictokgame.fragments.homeFragments

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseLayoutFragment
import com.velvonix.tictokgame.adapter.TournamentListAdapter
import com.velvonix.tictokgame.data.model.DealModelNew
import com.velvonix.tictokgame.data.model.tournament.TournamentGamesModel
import com.velvonix.tictokgame.data.model.tournament.TournamentPayRequest
import com.velvonix.tictokgame.data.model.tournament.TournamentPayResponse
import com.velvonix.tictokgame.data.remote.AppConfig
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.fragments.CouponFragment
import com.velvonix.tictokgame.fragments.TournamentsPrizeWinnersFragment
import com.velvonix.tictokgame.ui.Container.ContainerActivity
import com.velvonix.tictokgame.ui.tournaments.GameActivityNew
import com.velvonix.tictokgame.util.downloader.GameDownloadManager
import com.velvonix.tictokgame.utls.Constants
import com.velvonix.tictokgame.view.floatingactionbutton.FloatingActionsMenu

import icepick.State

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.fragment_tournament.*

class TournamentFragment : BaseLayoutFragment(), View.OnClickListener, TournamentListAdapter.TournamentItemClickListener {

    // Created in setupRecyclerView, so it must not be touched before onViewCreated has run.
    private lateinit var adapter: TournamentListAdapter

    // Icepick keeps this deal across fragment recreation, so it is still there when the coupon
    // screen's result arrives; @JvmField exposes it as a plain field for Icepick's generated code.
    @State
    @JvmField
    protected var mSelectedDealModel: DealModelNew? = null

    // Holds the last successful list response; each success replaces it, and errors leave it
    // unchanged.
    var mModel: TournamentGamesModel? = null

    override val layoutId get() = R.layout.fragment_tournament

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    // The adapter and the floating menu are set up before the request starts, so a fast response
    // always finds a bound adapter.
    private fun setupViews() {
        setupRecyclerView()
        setupFloatingMenu()
        fetchDataFromServer()
    }

    private fun setupRecyclerView() {
        // Throws if the fragment is detached, which cannot happen while onViewCreated is running.
        val context = context!!
        adapter = TournamentListAdapter(context, this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Only the last adapter position gets the extra bottom offset. With 5 items, only
                // position 4 gets margin_100, and the other positions keep a zero offset.
                if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1)
                    outRect.bottom = view.context.resources.getDimensionPixelOffset(R.dimen.margin_100)
            }

        })
    }

    override fun onResume() {
        super.onResume()

        fetchDataFromServer()
    }

    // Callers pass showLoader = false to refresh without covering the list with the progress view;
    // the default is true.
    fun fetchDataFromServer(showLoader: Boolean = true) {
        if (showLoader)
            showProgressView()

        mApiService.tournamentsList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseCodeObserver<TournamentGamesModel>(disposable) {
                override fun onSuccess(model: TournamentGamesModel) {
                    showContentView()
                    mModel = model
                    // If the response has no inner model, the adapter keeps whatever it showed
                    // before.
                    val gamesModel = model.mModel
                    if (gamesModel != null)
                        bindGames(gamesModel)
                }

                // The retry listener repeats the full request with the loader on.
                override fun onNetworkError(e: Throwable) {
                    showNetworkErrorView(View.OnClickListener { fetchDataFromServer() })
                }

                override fun onServerError(e: Throwable, code: Int) {
                    showServerErrorView(View.OnClickListener { fetchDataFromServer() })

                    // Code 209 is treated as a non-failure: the content view replaces the error
                    // view just shown, and the list is left as it was.
                    when {
                        code == 209 -> showContentView()
                        else -> showServerErrorView(View.OnClickListener { fetchDataFromServer() })
                    }
                }
            })
    }

    private fun bindGames(model: TournamentGamesModel.Model) {
        // A null games list leaves the previous adapter data in place instead of clearing it.
        model.gamesList?.let {
            adapter.setData(it)
        }
    }

    // Both menu items route through this fragment's onClick. The menu starts collapsed, so the
    // overlay begins in its collapsed state.
    private fun setupFloatingMenu() {
        setupMenuItem(menuHelp, R.drawable.ic_help_new, R.string.rules)
        setupMenuItem(menuPastWinner, R.drawable.ic_fab_past_winner, R.string.past_winners)
        floatingActionsMenu.collapseImmediately()
        floatingActionsMenu.changeChildTouchStatus(false)
        floatingActionsMenu.setOnFloatingActionsMenuUpdateListener(object : FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {

            override fun onMenuExpanded() {
                // While the menu is open, the overlay is tinted and catches taps outside the menu
                // to collapse it.
                fabOverlay.setOnClickListener { floatingActionsMenu.collapse() }
                fabOverlay.setBackgroundColor(context!!.resources.getColor(R.color.primarydark_87))
                fabOverlay.isClickable = true
            }

            override fun onMenuCollapsed() {
                // setOnClickListener made the overlay clickable, so it is switched off here;
                // otherwise it would keep swallowing taps meant for the list.
                fabOverlay.background = null
                fabOverlay.isClickable = false
            }
        })
    }

    // The view must contain children with the ids title and image, otherwise findViewById returns
    // null and the next lines throw.
    private fun setupMenuItem(view: View, @DrawableRes iconRes: Int, @StringRes titleRes: Int) {
        val title = view.findViewById<TextView>(R.id.title)
        val icon = view.findViewById<ImageView>(R.id.image)

        view.setOnClickListener(this)
        title.text = getString(titleRes)
        icon.setImageResource(iconRes)
    }

    override fun onClick(view: View) {
        // Views with any other id are ignored.
        when (view.id) {
            R.id.menuHelp -> openQuickHelp()
            R.id.menuPastWinner -> openPastWinners()
        }
    }

    private fun openPastWinners() {
        // The menu collapses before navigating, so it is closed when the user comes back.
        floatingActionsMenu.collapse()
        Analytics.logEvent("Tournament_past_winner_clicked")
        ContainerActivity.startActivity(mNavigator.activity, ContainerActivity.FragmentTag.PAST_DEAL_WINNER)
    }

    private fun openQuickHelp() {
        floatingActionsMenu.collapse()
        Analytics.logEvent("Quick_Help_Clicked")
        Constants.handleWebView(context, Constants.appendHeaderInUrl(AppConfig.getHelpHomeUrl()))
    }


    private fun startGame(dmn: DealModelNew) {
        val bundle = Bundle()
        // putSerializable requires DealModelNew to stay Serializable.
        bundle.putSerializable("bundle_deal", dmn)
        mNavigator.startActivity(
            GameActivityNew::class.java,
            bundle
        )
    }

    // Engine 2 games must be on the device before play. If one is not, this starts its download
    // and returns false, so this tap does not open the game. Every other engine value returns true
    // straight away.
    internal fun canPlayDeal(dealModel: DealModelNew): Boolean {
        return if (dealModel.gameEngine == 2) {
            if (GameDownloadManager.isGameDownloaded(dealModel))
                true
            else {
                val gameDownloadManager = GameDownloadManager.getGameDownloader(
                    dealModel
                )
                gameDownloadManager.downloadFile()
                false
            }

        } else {
            true
        }
    }

    private fun requestPayment(dealModel: DealModelNew) {
        mSelectedDealModel = dealModel

        showProgressView()

        mApiService.getTournamentPayDetails(TournamentPayRequest(dealModel))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseCodeObserver<TournamentPayResponse>(disposable) {
                override fun onSuccess(value: TournamentPayResponse) {
                    showContentView()
                    val model = value.paymentModel
                    model.entryFee = dealModel.playAmount
                    val bundle = CouponFragment.getBundle(model)
                    val intent = ContainerActivity.getIntent(context, ContainerActivity.FragmentTag.COUPON_CODE_FRAGMENT, bundle)
                    // Request code of the coupon screen, handled in onActivityResult
                    startActivityForResult(intent, 1345)
                }

                override fun onNetworkError(e: Throwable) {
                    showNetworkErrorView(View.OnClickListener { requestPayment(dealModel) })
                }

                override fun onServerError(e: Throwable, code: Int) {
                    showServerErrorView(View.OnClickListener { requestPayment(dealModel) })
                }
            })
    }

    // Only a RESULT_OK for request code 1345 is handled here; a cancelled coupon screen or any
    // other request goes to super.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1345 && resultCode == Activity.RESULT_OK) {
            Analytics.logEvent("Tournament_Ticket_Bought")
            if (mSelectedDealModel != null) {
                if (mSelectedDealModel != null) {
                    mSelectedDealModel!!.isPaid = true
                }
                // Replays the tap through onPlayButtonClicked, so the engine 2 download check
                // still applies to a freshly paid deal.
                onPlayButtonClicked(mSelectedDealModel!!)
            }
        } else
            super.onActivityResult(requestCode, resultCode, data)
    }

    // Called by the adapter; this is also the re-entry point after a successful payment.
    override fun onPlayButtonClicked(dealModel: DealModelNew) {
        if (canPlayDeal(dealModel))
            startGame(dealModel)
    }

    override fun onPrizeListButtonClicked(dealModel: DealModelNew, colorPosition: Int) {
        // colorPosition is passed on unchanged to the prize winners screen.
        val bundleTournamentPrizeWinner =
            TournamentsPrizeWinnersFragment.getBundleTournamentPrizeWinner(dealModel, colorPosition)
        ContainerActivity.startActivity(
            activity,
            ContainerActivity.FragmentTag.TOURNAMENT_PRIZE_WINNERS, bundleTournamentPrizeWinner
        )
    }

    override fun refreshData() {
        // Without the isAdded check, a refresh requested while the fragment is detached would
        // touch views and context that do not exist.
        if (isAdded){
            fetchDataFromServer(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

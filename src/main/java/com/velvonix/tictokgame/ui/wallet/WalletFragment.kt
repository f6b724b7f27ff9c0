/*
 * Shows the user's wallet and routes its buttons and info icons to the add-money, withdraw,
 * history and info-dialog flows. The fragment asks WalletViewModel for data on every resume and
 * observes two LiveData streams from it: UI state drives the progress and error views, and each
 * wallet response rebuilds the screen in showWallet. showWallet stores the response model, fills
 * the balances, rebuilds the tabs and wires the click handlers. The click handlers read that
 * stored model, so they only work once a wallet has been shown. An app-link argument can open
 * add-money on its own after a wallet is shown.
 */
package com.velvonix.tictokgame.ui.wallet

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.design.widget.TabLayout
import android.text.TextUtils
import android.view.TouchDelegate
import android.view.View

import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.Base.viewModel.BaseViewModel
import com.velvonix.tictokgame.activities.BaseLayoutFragment
import com.velvonix.tictokgame.data.model.wallet.WalletResponse
import com.velvonix.tictokgame.ui.Container.ContainerActivity
import com.velvonix.tictokgame.ui.addMoney.AddMoneyFragment
import com.velvonix.tictokgame.ui.transaction.TransactionHistory
import com.velvonix.tictokgame.ui.withdrawMoney.WithdrawMoneyFragment
import com.velvonix.tictokgame.util.AppLinksUtils
import com.velvonix.tictokgame.utls.Constants

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.math.RoundingMode
import java.text.DecimalFormat

import kotlinx.android.synthetic.main.fragment_wallet_new.*

class WalletFragment : BaseLayoutFragment(), View.OnClickListener {
    // Obtained in onCreate through ViewModelProviders, so the same instance survives configuration
    // changes and keeps its LiveData values.
    lateinit var viewModel: WalletViewModel
    // Assigned only in showWallet; the history, withdraw and add-cash branches read it and depend
    // on a wallet having been shown first.
    private lateinit var mWalletModel: WalletResponse.Model
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(WalletViewModel::class.java)
    }

    override val layoutId: Int get() {
        return R.layout.fragment_wallet_new
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume refreshes the balance after the user returns from the
        // add-money or withdraw screens.
        viewModel.fetchWalletData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiStateLiveData.observe(viewLifecycleOwner, object : Observer<BaseViewModel.UI_STATE> {
            override fun onChanged(t: BaseViewModel.UI_STATE?) {
                // updateUiState gets a retry lambda that repeats the same fetch.
                updateUiState(t!!) {
                    viewModel.fetchWalletData()
                }
            }
        })
        viewModel.walletLiveData.observe(viewLifecycleOwner, object : Observer<WalletResponse> {
            override fun onChanged(t: WalletResponse?) {
                showWallet(t!!)
            }
        })
    }

    private fun showWallet(t: WalletResponse) {
        // A response without a model returns here, so the views and mWalletModel keep whatever the
        // last good response set.
        mWalletModel = t.model ?: return
        Constants.handleGoldPromoAds(goldPromo, R.drawable.gold_promo_wallet)
        UserLevel.visibility = View.GONE
        leveltextView.visibility = View.GONE
        levelContainer.visibility = View.GONE
        offerView.visibility = View.GONE

        Constants.setRoundedImage(walletImage, mUser.getProfileImageUrl())
        walletCashBalance.text = getString(R.string.currency_value_string, mWalletModel.walletAmount.toString())

        // Copies the fresh balance into mUser so it matches the server value just shown.
        mUser.setWalletAmount(mWalletModel.walletAmount)
        unpaidUserAmount.text =getString(R.string.currency_value_string, mWalletModel.walletAmountUnPaid.toString())

        val goldTab = createWalletTab()
        goldTab.tag="gold"
        goldTab.icon=context?.resources?.getDrawable(R.drawable.ic_logo_gold)

        val basicTab = createWalletTab()
        basicTab.tag="basic"
        basicTab.icon=context?.resources?.getDrawable(R.drawable.ic_logo_cydeno)

        // showWallet runs after every fetch (at least once per resume). Clearing first keeps tabs
        // and tab listeners from piling up.
        cydenoAppTab.removeAllTabs()
        cydenoAppTab.clearOnTabSelectedListeners()

        // The unpaid container is the default view before any tab selection fires.
        showUnpaidContainer()
        // The basic tab is added only when the server flag asks for the unpaid wallet; otherwise
        // the tab layout stays empty.
        if (mWalletModel.shouldShownUnpaidWallet) {
            cydenoAppTab.addTab(basicTab)
            unpaidUserWinnings.text = getString(R.string.currency_value_string,Constants.removeExtraDecimal(mWalletModel.walletAmountUnPaid))

        }

        cydenoAppTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only the "gold" tag selects the gold container; any other tag, or a null tab,
                // falls back to the unpaid container.
                if (tab?.tag == "gold") {
                    showGoldContainer()
                } else {
                    showUnpaidContainer()

                }

            }

        })

        // Each of these views gets an enlarged hit area and this fragment as its click listener,
        // handled in onClick.
        for (view in listOf<View>(unplayedInfoIcon, cashBonusInfoIcon, winningsInfoIcon, winningUnpaid)) {
            enlargeTouchArea(view)
            view.setOnClickListener(this)
        }
        textView11.setOnClickListener(this)
        addCashBtn.setOnClickListener(this)
        withdrawBtn.setOnClickListener(this)
        // Runs after the click handlers are set, at the end of each showWallet.
        handleAppLink()
    }

    // A link whose first path segment is "addcash" opens add-money. The argument is then blanked,
    // so a later showWallet after the next resume does not open it again. An empty or missing
    // argument, or any other segment, does nothing.
    private fun handleAppLink() {
        val path = arguments?.getString("bundle_aap_link", "")
        if (TextUtils.isEmpty(path)) return
        val patchFirstSegmentString = AppLinksUtils.getFirstPathSegment(Uri.parse(path))
        patchFirstSegmentString?.let {
            when (it) {
                "addcash" -> {
                    startAddMoney()
                    arguments?.putString("bundle_aap_link","")
                }
                else -> {}
            }
        }
    }

    // Widens the view's clickable area by margin_40 on every side through a delegate on its parent.
    @SuppressLint("CheckResult")
    private fun enlargeTouchArea(view: View) {
        // Assumes the view's parent is a View; the delegate is installed there because a parent
        // routes touches to its children.
        val parent: View = view.parent as View
        val margin = resources.getDimensionPixelOffset(R.dimen.margin_40)
        // observeOn(mainThread) posts the work as a later main-thread message. getHitRect then
        // runs after this call returns rather than inside onViewCreated's call chain.
        Observable.just(parent).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<View> {
                override fun accept(t: View) {
                    val bounds = Rect()
                    view.getHitRect(bounds)
                    // If margin resolves to 40 px, a hit rect of (100, 50, 148, 98) becomes (60,
                    // 10, 188, 138), an 88 by 88 area around a 48 by 48 view.
                    bounds.top -= margin
                    bounds.bottom += margin
                    bounds.left -= margin
                    bounds.right += margin
                    // A View holds a single TouchDelegate, so enlarging another child of the same
                    // parent replaces this one.
                    parent.touchDelegate = TouchDelegate(bounds, view)
                }

            })
    }

    // This and showUnpaidContainer keep exactly one of the two containers visible.
    internal fun showGoldContainer() {
        unpaidContainer.visibility = View.GONE
        goldContainer.visibility = View.VISIBLE
    }

    internal fun showUnpaidContainer() {
        unpaidContainer.visibility = View.VISIBLE
        goldContainer.visibility = View.GONE
    }

    // Returns a detached tab with the custom item layout; the caller must add it to the layout.
    private fun createWalletTab(): TabLayout.Tab {
        val tab = cydenoAppTab.newTab()
        tab.setCustomView(R.layout.wallet_tab_item)
        return tab
    }

    // A null view gives a null id, which matches no branch, and unlisted ids are ignored.
    override fun onClick(view: View?) {
        val id: Int? = view?.id
        when (id) {
            R.id.addCashBtn -> startAddMoney()
            com.cydeno.games.R.id.textView11 -> ContainerActivity.startActivity(
                activity,
                ContainerActivity.FragmentTag.TRANSACTION_HISTORY,
                TransactionHistory.getBundle(mWalletModel.walletAmount)
            )
            com.cydeno.games.R.id.withdrawBtn -> onWithdrawUnpaid()
            com.cydeno.games.R.id.unplayedInfoIcon -> showInfoDialog(
                R.string.title_unplayed_info,
                R.string.message_unplayed_info
            )
            com.cydeno.games.R.id.cashBonusInfoIcon -> showInfoDialog(R.string.cash_bonus, R.string.message_bonus_info)
            com.cydeno.games.R.id.winningsInfoIcon -> showInfoDialog(R.string.winning_amount_new, R.string.message_winning_info)
        }
    }

    // The positive button has no listener and only dismisses; the negative "know more" button
    // opens the payment terms in a web view.
    private fun showInfoDialog(@StringRes title: Int, @StringRes message: Int) {
        AlertDialog.Builder(context).setMessage(message)
            .setTitle(title)
            .setPositiveButton(context?.resources?.getText(R.string.ok), null)
            .setNegativeButton(
                getString(R.string.know_more),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        Constants.openWebView(context, "https://www.company.example/support/terms-conditions.php#payment_terms")
                    }

                }).show()
    }


    private fun onWithdrawUnpaid() {
        startWithdrawMoney()
    }


    private fun startWithdrawMoney() {
        // The analytics event is logged before the container activity is started.
        Analytics.logEvent("Withdraw_Clicked_UnPaid")
        ContainerActivity.startActivity(
            context,
            ContainerActivity.FragmentTag.WITHDRAW_MONEY,
            WithdrawMoneyFragment.getBundle(mWalletModel,false)
        )
    }


    private fun startAddMoney() {
        // "#.##" with CEILING rounds up to at most two decimals and drops trailing zeros: 12.341
        // gives "12.35", 12.0 gives "12", 5.5 gives "5.5". The separator follows the default
        // locale.
        val df = DecimalFormat("#.##")
        df.roundingMode = RoundingMode.CEILING
        Analytics.logEvent("Add_Cash_Clicked")
        ContainerActivity.startActivity(
            context, ContainerActivity.FragmentTag.ADD_MONEY, AddMoneyFragment.getInstance(df.format(mWalletModel.walletAmount))
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

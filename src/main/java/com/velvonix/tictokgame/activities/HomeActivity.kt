/*
 * Runs the main home screen. It fetches a home configuration from the server, copies its values
 * onto the user and preferences, then builds a pager of sections and a bottom bar that swaps
 * settings, share, referral and wallet fragments into a separate container. Control goes from
 * onCreate through fetchHomeConfig to handleHomeConfig and applyHomeConfig, which handles the
 * launch deep link once, before the pager and tabs are built, so a link can choose the first
 * section shown. The fields selectedTabID and bottomSelectedTab are shared state that
 * updateStatusBarColors reads to colour the status bar and header for whichever area is visible.
 * Around this, the screen shows a badge for pending chat messages, runs a spinner with a
 * countdown, switches language by restarting itself, reads the install referrer and deferred app
 * links, and sends a location fix at most once a week.
 */
package com.velvonix.tictokgame.activities

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.content.IntentSender
import android.databinding.DataBindingUtil
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.facebook.applinks.AppLinkData
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.velvonix.tictokgame.BuildConfig
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.LocaleHelper
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.cricket.fragments.ContestDetailsFragment
import com.velvonix.tictokgame.cricket.fragments.CurrentContestListFragment
import com.velvonix.tictokgame.customfonttextview.LightTextView
import com.velvonix.tictokgame.data.model.ApkInfoModel
import com.velvonix.tictokgame.data.model.EmptyResponseModel
import com.velvonix.tictokgame.data.model.HomeConfigModel
import com.velvonix.tictokgame.data.model.SpinnerModel
import com.velvonix.tictokgame.data.model.cricketContest.ContestModel
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule
import com.velvonix.tictokgame.data.remote.retrofit.ApiService
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.ChatMessageEntity_
import com.velvonix.tictokgame.database.entities.FRIEND
import com.velvonix.tictokgame.database.entities.MessageStatus
import com.velvonix.tictokgame.database.entities.UserEntity_
import com.velvonix.tictokgame.databinding.AnnouncementBinding
import com.velvonix.tictokgame.fragments.ComingSoonFragment
import com.velvonix.tictokgame.fragments.SettingFragment
import com.velvonix.tictokgame.fragments.homeFragments.TournamentFragment
import com.velvonix.tictokgame.fragments.homeFragments.CydenoBaaziFragment
import com.velvonix.tictokgame.fragments.share.ShareFragmentNew
import com.velvonix.tictokgame.payment.Payments
import com.velvonix.tictokgame.referral.ReferralFragment
import com.velvonix.tictokgame.timeUtils.Counter
import com.velvonix.tictokgame.timeUtils.ServerTime
import com.velvonix.tictokgame.ui.Container.ContainerActivity
import com.velvonix.tictokgame.ui.deals.BindingAnnouncementModel
import com.velvonix.tictokgame.ui.main.HomeMvvm
import com.velvonix.tictokgame.ui.wallet.WalletFragment
import com.velvonix.tictokgame.util.AppLinksUtils
import com.velvonix.tictokgame.util.LangUtils
import com.velvonix.tictokgame.util.Utils
import com.velvonix.tictokgame.util.downloader.ApkDownloaderHelper
import com.velvonix.tictokgame.util.events.EventUnlockJackPot
import com.velvonix.tictokgame.util.events.EventWalletAmountUpdate
import com.velvonix.tictokgame.utls.Constants
import com.velvonix.tictokgame.utls.security.SafetyNet.SafetyNetUtils
import com.velvonix.tictokgame.view.CurvedDrawable
import com.velvonix.tictokgame.view.LanguageRadioGroup
import com.velvonix.tictokgame.view.SpinnerViewHolder
import com.velvonix.tictokgame.view.UpdateDialogViewHolder
import com.ralrotro.multilineradiogroup.MultiLineRadioGroup

import icepick.State

import io.nlopez.smartlocation.SmartLocation
import io.objectbox.android.ObjectBoxLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeActivity :
        BaseActivity(),
        View.OnClickListener,
        InstallReferrerStateListener {
    /**
     * Bottom-bar home label, assigned in onCreate; resetTabIcons dereferences it with !!, so it
     * must be set before any tab switch.
     */
    var mHome: TextView? = null
    /**
     * True only during the two-second window after a first back press, which closeAppWithWarning
     * opens and a delayed handler closes.
     */
    private var doubleBackToExitPressedOnce: Boolean = false
    /**
     * Section ids used for selectedTabID and tabList, and bottom-bar ids used for
     * bottomSelectedTab. The two sets share numbers (WINZOBAAZI and TAB_ADDA are both 1;
     * SPORT_LEAGUE and TAB_MORE are both 4), so a value is only meaningful together with the field
     * that holds it.
     */
    var MONEY_MAKER = 0
    var WINZOBAAZI = 1
    var CRAZY_QUIZZES = 2
    var NONE = -1
    var TAB_ADDA = 1
    var TAB_REDEEM = 2
    var TAB_WALLET = 3
    var TAB_MORE = 4
    /**
     * Section shown in the pager. It stays NONE until a deep link or applyHomeConfig picks one;
     * applyHomeConfig then falls back to the first entry of tabList.
     */
    var selectedTabID: Int = NONE
    var TAB_HOME: Int = 0
    var SPORT_LEAGUE: Int = 4
    @JvmField
    @State
    var bottomSelectedTab: Int = TAB_HOME
    /**
     * Latest server configuration, stored by handleHomeConfig; onSpinnerClicked and the jackpot
     * event handler read it, so they depend on a config having arrived first.
     */
    private lateinit var mModel: HomeConfigModel
    /**
     * Announcement dialog currently shown, kept so that a later config fetch can dismiss it before
     * showing a new one.
     */
    private var dialog: AlertDialog? = null
    /**
     * Assigned by setupSpinner only when the spinner model is active; onSpinnerClicked checks the
     * model's active flag before using it.
     */
    private lateinit var mSpinnerHolder: SpinnerViewHolder
    /**
     * Language code picked in the radio group but not yet applied; it stays null until a radio
     * button matches a known language.
     */
    private var lang: String? = null
    private lateinit var mApiService: ApiService
    /**
     * Section ids in server order; both the pager adapter and setupTabs index it, so position n in
     * the pager and in the tab row is always tabList[n].
     */
    private lateinit var tabList: ArrayList<Int>
    /**
     * Rebuilt on every fetchInstallReferrer call, after any previous connection is ended.
     */
    private var installReferrerClient: InstallReferrerClient? = null
    /**
     * Makes the deep link run only on the first applied config, even though retries and jackpot
     * events can apply the config again.
     */
    private var deepLinkHandled: Boolean = false
    /**
     * Kept so setupViewPager can remove the previous listener before adding a new one; without
     * this, each config refetch would stack one more listener.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_new_with_fragmetns)
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        val mainContainer = findViewById<RelativeLayout>(R.id.main_container)
        // Without the main container none of the views below exist, so the activity closes at once
        // instead of failing on later lookups.
        if (mainContainer == null) {
            finish()
        } else {
            mHome = findViewById(R.id.home)
            // Checked after super.onCreate, so any value already placed in the @State field by
            // then decides whether the pager or the fragment container is shown.
            if (bottomSelectedTab != TAB_HOME)
                hideFragmentContainer()
            else
                showHomeTab()
            // The API service must be set before fetchHomeConfig, which uses it straight away.
            mApiService = ApiModule.getApiService()
            fetchHomeConfig()
            // The screen-type extra maps "Wallet", "redeem", "more" and "share" to bottom-bar
            // areas; any other value, or none, leaves the home pager. The switch happens while the
            // config request is still in flight.
            if (intent != null) {
                val showFragment: String? = intent.getStringExtra(INTENT_SCREEN_TYPE)
                if (!TextUtils.isEmpty(showFragment) && showFragment != null) {
                    when (showFragment) {
                        "Wallet" ->
                            onTabSelected(HomeMvvm.ViewModel.TAB.WALLET, null)
                        "redeem" ->
                            onTabSelected(HomeMvvm.ViewModel.TAB.REFERRAL, null)
                        "more" ->
                            onTabSelected(HomeMvvm.ViewModel.TAB.MORE, null)
                        "share" ->
                            onTabSelected(HomeMvvm.ViewModel.TAB.SHARE, null)
                    }
                }
            }
            // Registered here and unregistered in onDestroy; the two @Subscribe handlers below
            // receive main-thread events while the activity lives.
            EventBus.getDefault().register(this)
            checkOtherAppInstalled()

            // Builds two queries: first the ids of users whose request status is FRIENDS, then
            // chat messages from those users that are received and whose sent status is PENDING.
            val userBox = ObjectBox.userBox
            val builderUser = userBox.query()
            builderUser.equal(UserEntity_.requestStatus, FRIEND.FRIENDS.value.toLong())
            val userQuery = builderUser.build()
            val ids = userQuery.findIds()
            val box = ObjectBox.chatBox
            val queryBuilder = box.query()
            queryBuilder.`in`(ChatMessageEntity_.userId, ids)
            queryBuilder.and()
            queryBuilder.equal(ChatMessageEntity_.isReceived, true)
            queryBuilder.and()
            queryBuilder.equal(
                    ChatMessageEntity_.sentMessageStatus,
                    MessageStatus.PENDING.value.toLong()
            )
            val query = queryBuilder.build()
            // The ObjectBox live data re-runs the query when the boxes change and posts results
            // only while this activity is at least started.
            val listLiveData = ObjectBoxLiveData(query)
            listLiveData.observe(this, Observer { objects ->
                if (objects != null && objects.size == 0) {
                    val view = findViewById<View>(R.id.walletDot)
                    view.visibility = View.GONE
                } else {
                    val view = findViewById<View>(R.id.walletDot)
                    view.visibility = View.VISIBLE
                }
            })

            SafetyNetUtils.getInstance().checkForRootedDevice(false)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Second half of config handling, called by handleHomeConfig after the user and preference
     * values are saved. Steps run in this order: deep link, section list, pager, tabs, language
     * selector, click handlers, then permission, referrer and status-bar work.
     */
    private fun applyHomeConfig(mModel: HomeConfigModel) {
        if (!deepLinkHandled) {
            deepLinkHandled = true
            handleDeepLink()
        }
        val mAppApplication = AppApplication.getInstance()
        mAppApplication.sharedPref.setReferCode(mModel.mModel.referCode)
        val curvedBackground = CurvedDrawable(this)
        curvedBackground.setBackgroundColor(resources.getColor(R.color.black_50))
        val view = findViewById<View>(R.id.curvedView)
        view.setBackground(curvedBackground)
        // A new list on each call. Server strings map as tournament to MONEY_MAKER (0), baazi to
        // WINZOBAAZI (1), sport to SPORT_LEAGUE (4) and contest to CRAZY_QUIZZES (2); nulls and
        // other strings are skipped, and duplicates are added again. For example, tournament,
        // quiz, contest gives [0, 2].
        tabList = ArrayList()
        for (tab in mModel.mModel.tabsList) {
            if (tab == null) {
                continue
            }
            when (tab) {
                "tournament" ->
                    tabList.add(MONEY_MAKER)
                "baazi" ->
                    tabList.add(WINZOBAAZI)
                "sport" ->
                    tabList.add(SPORT_LEAGUE)
                "contest" ->
                    tabList.add(CRAZY_QUIZZES)
            }
        }
        // Example: with tabList [0, 2], no deep link leaves selectedTabID at NONE, so it becomes
        // 0; a contest link has already set it to 2, so it is kept.
        if (selectedTabID == NONE) selectedTabID = tabList[0]
        // The pager must exist before setupTabs, which replaces the tabs that setupWithViewPager
        // creates with custom ones and then moves the pager to selectedTabID.
        setupViewPager()
        setupTabs(mModel.mModel!!)
        setupLanguageSelector()
        val text = findViewById<TextView>(R.id.walletAmount)
        // Overwrites the plain amount written earlier by setWalletAmountAndNotifications with the
        // currency-formatted value held by mUser.
        text.setText(getString(R.string.currency_value_string, mUser.walletAmount.toString()))
        findViewById<RelativeLayout>(R.id.notificationItem).setOnClickListener(this)
        findViewById<LightTextView>(R.id.wallet).setOnClickListener(this)
        findViewById<LightTextView>(R.id.profile).setOnClickListener(this)
        findViewById<LightTextView>(R.id.home).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.redeemIconContainer).setOnClickListener(this)
        findViewById<LightTextView>(R.id.share).setOnClickListener(this)
        findViewById<ImageView>(R.id.spinnerIcon).setOnClickListener(this)
        Utils.sendInstalledAppList(this)
        // Permission requests are limited to one per week; the location upload follows only when
        // fine location is granted.
        requestPermissions()
        fetchInstallReferrer()
        updateStatusBarColors()
    }

    /**
     * Shows the progress view, requests the config on the io scheduler and delivers it on the main
     * thread. Success with a value goes to handleHomeConfig; a null value only shows content.
     * Network and server errors show retry views whose button calls this method again.
     */
    private fun fetchHomeConfig() {
        showProgressView()
        mApiService.getHomeConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ResponseCodeObserver<HomeConfigModel>(disposable) {

                    override fun onSuccess(value: HomeConfigModel?) {
                        showContentView()
                        if (value != null) {
                            handleHomeConfig(value)
                        }
                    }

                    override fun onNetworkError(e: Throwable?) {
                        showNetworkErrorView(View.OnClickListener { fetchHomeConfig() })
                    }

                    override fun onServerError(e: Throwable?, code: Int) {
                        showServerErrorView(View.OnClickListener { fetchHomeConfig() })
                    }
                })
    }

    /**
     * Stores the config and copies its fields onto mUser, the payment store and preferences before
     * applyHomeConfig builds the UI.
     */
    private fun handleHomeConfig(s: HomeConfigModel) {
        // Stored first because later steps, and the spinner and event handlers, read mModel.
        mModel = s
        checkAppUpdate(s.mModel.apkInfoModel, false)
        Payments.saveEnablePaymentGateways(s.mModel.paymentGateways)
        mUser.userTotalWinning = s.mModel.userWinning
        mUser.userGoodLuckBonusCount = s.mModel.userGoodLuckBonusCount
        mUser.userGoodLuckBonusAmount = s.mModel.userGoodLuckBonusAmount
        mUser.goldSignupBonus = s.mModel.signUpBonus
        showAnnouncement(s.mModel)
        mUser.updateDetails(s.mModel)
        // Server time is updated before setupSpinner, whose countdown subtracts the server time
        // from the next run time.
        ServerTime.updateServerTime(s.mModel.baseModel.serverTime)
        // If the server reports a referral as used, only the local flag is set; otherwise a code
        // saved in preferences is sent to the server.
        if (s.mModel.isReferralUsed) {
            val mAppApplication = AppApplication.getInstance()
            mAppApplication.sharedPref.setReferralCodeApplied()
        } else {
            applyStoredReferralCode()
        }
        showRatingPopup(s.mModel)
        setWalletAmountAndNotifications(s.mModel)
        val details = s.mModel.userDetails
        if (details != null) {
            mUser.mobileNumber = details.mobileNumber
            mUser.emailId = details.email
            mUser.profileImageUrl = details.profileUrl
            mUser.city = details.city
        }
        // setupSpinner runs before applyHomeConfig, so a spinner deep link handled there finds
        // mSpinnerHolder already built.
        setupSpinner(s.mModel.spinnerModel)
        applyHomeConfig(s)
    }

    /**
     * Does nothing when no referral code is stored.
     */
    private fun applyStoredReferralCode() {
        val code = mPref.referralUserCode
        if (!TextUtils.isEmpty(code)) {
            Constants.applyReferralCode(mApiService, code)
        }
    }

    /**
     * A null model does nothing. The model is always saved, so a later appupdate deep link can
     * read it, and handed to the download helper. The dialog appears only if the server version
     * code is higher than this build and the update is forced or asked for by hand.
     */
    private fun checkAppUpdate(apkInfoModel: ApkInfoModel?, manualAppUpdate: Boolean) {
        if (apkInfoModel != null) {
            mPref.saveUpdateInfo(apkInfoModel)
            ApkDownloaderHelper.downloadApkForGold(apkInfoModel)
            // Example: build 40 and server 42 with force off shows no dialog at config time, but
            // the appupdate deep link passes manualAppUpdate true and shows it.
            if (BuildConfig.VERSION_CODE < apkInfoModel.versionCode && (apkInfoModel.isForceUpdate || manualAppUpdate)) {
                val dialogViewHolder = UpdateDialogViewHolder(this)
                dialogViewHolder.showDialog(apkInfoModel)
            }
        }
    }

    /**
     * An inactive model hides the icon and timer. An active one builds the holder and then shows
     * either a countdown to the next run (disabled) or the spinner image with a spin (enabled).
     */
    private fun setupSpinner(model: SpinnerModel) {
        if (model.spinnerActive) {
            mSpinnerHolder = SpinnerViewHolder(
                    findViewById(R.id.spinnerContainer),
                    findViewById(R.id.spinnerStatusContainer),
                    findViewById(R.id.spinnerIcon),
                    model
            )

            val spinner = findViewById<ImageView>(R.id.spinnerIcon)
            spinner.visibility = View.VISIBLE
            Log.e("Spinner", "Response " + model.spinnerActive)
            if (!model.enable) {
                val imageView = findViewById<ImageView>(R.id.spinnerIcon)
                imageView.setImageResource(R.drawable.group_5_copy)
                val timer = findViewById<TextView>(R.id.spinnerTimer)
                timer.visibility = View.VISIBLE
                // Next run time is in seconds and server time is in milliseconds. Example:
                // nextRunTime 5,000 and server time 4,400,000 ms give 5,000,000 − 4,400,000 =
                // 600,000 ms, a ten-minute countdown.
                val mills = (model.nextRunTime * 1000 - ServerTime.getServerTimeInMilliS())
                val timerBuilder = Counter.Builder(mills)
                val timerText = findViewById<TextView>(R.id.spinnerTimer)
                val timer1 = timerBuilder.setView(timerText).build()
                timer1.start()
            } else {
                val imageUrl = model.spinnerImage
                // Glide loads the remote image asynchronously, so the local drawable set just
                // below shows first and is replaced when the download is ready.
                loadSpinnerImage(imageUrl)
                val image = findViewById<ImageView>(R.id.spinnerIcon)
                image.setImageResource(R.drawable.ic_spinner)
                val timer = findViewById<TextView>(R.id.spinnerTimer)
                timer.visibility = View.GONE
                // 1080 degrees over 5000 ms is three full turns in five seconds.
                startSpinnerRotation()
            }
        } else {
            val view1 = findViewById<ImageView>(R.id.spinnerIcon)
            view1.visibility = View.GONE
            val timer = findViewById<TextView>(R.id.spinnerTimer)
            timer.visibility = View.GONE
        }
    }

    private fun startSpinnerRotation() {
        val rotationAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.spinnerIcon), "Rotation", 0f, 1080f)
        rotationAnim.duration = 5000
        rotationAnim.start()
    }

    /**
     * Caches the image on disk. When it is ready, it replaces the spinner icon's drawable and
     * makes the icon clickable.
     */
    private fun loadSpinnerImage(s: String?) {
        Glide.with(this)
                .load(s)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : SimpleTarget<GlideDrawable>() {
                    override fun onResourceReady(
                            resource: GlideDrawable?,
                            glideAnimation: GlideAnimation<in GlideDrawable>?
                    ) {
                        val spinnerIcon = findViewById<ImageView>(R.id.spinnerIcon)
                        spinnerIcon.setImageDrawable(resource)
                        val spinn = findViewById<ImageView>(R.id.spinnerIcon)
                        spinn.isClickable = true
                    }
                })
    }

    /**
     * Writes the wallet amount as a plain number, then the notification badge.
     */
    private fun setWalletAmountAndNotifications(s: HomeConfigModel.Model) {
        val walletAmount = findViewById<TextView>(R.id.walletAmount)
        walletAmount.text = s.baseModel.walletAmount.toString()
        setNotificationCount(s.notificationCount)
    }

    /**
     * Runs only when the config carries an announcement. Any dialog still showing is dismissed
     * first, so repeated config fetches do not stack dialogs. The view model receives the dialog
     * so it can act on it.
     */
    private fun showAnnouncement(mModel: HomeConfigModel.Model) {
        if (mModel.announcementModel != null) {
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
            val dialogBinding = DataBindingUtil.inflate<AnnouncementBinding>(
                    LayoutInflater.from(this),
                    R.layout.announcement,
                    null,
                    false
            )
            val viewModel =
                    BindingAnnouncementModel(mNavigator, mModel.announcementModel)
            dialogBinding.vm = viewModel
            val builder = AlertDialog.Builder(this)
            builder.setView(dialogBinding.root)
            dialog = builder.create()
            val width = resources
                    .getDimensionPixelSize(R.dimen.annoncement_width)
            // The layout params are copied from the dialog window but assigned back only after
            // show(). They give a fixed width from resources and a height that wraps the content.
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog!!.window!!.attributes)
            lp.width = width
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            viewModel.setDialog(dialog)
            dialog!!.show()
            val window = dialog!!.window
            window!!.attributes = lp
        }
    }

    /**
     * Opens the rating screen in the container activity whenever the config flags it.
     */
    private fun showRatingPopup(mModel: HomeConfigModel.Model) {
        if (mModel.isShowRatingPopUp) {
            ContainerActivity.startActivity(this, ContainerActivity.FragmentTag.RATING_FRAGMENT)
        }
    }

    /**
     * Greys every bottom icon, then highlights the chosen one and records bottomSelectedTab before
     * the show method runs, because that method's status-bar update reads it. SHARE is stored as
     * TAB_ADDA and REFERRAL as TAB_REDEEM. Other TAB values only grey the icons.
     */
    fun onTabSelected(tab: HomeMvvm.ViewModel.TAB, bundle: Bundle?) {
        resetTabIcons()
        when (tab) {
            HomeMvvm.ViewModel.TAB.HOME -> {
                bottomSelectedTab = TAB_HOME
                findViewById<LightTextView>(R.id.home)
                        .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_thome, 0, 0)
                Analytics.logEvent("Home")
                showHomeTab()
            }
            HomeMvvm.ViewModel.TAB.MORE -> {
                bottomSelectedTab = TAB_MORE
                findViewById<LightTextView>(R.id.profile)
                        .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_more, 0, 0)
                Analytics.logEvent("More")
                showSettingTab(bundle)
            }
            HomeMvvm.ViewModel.TAB.SHARE -> {
                bottomSelectedTab = TAB_ADDA
                findViewById<LightTextView>(R.id.share)
                        .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_share, 0, 0)
                Analytics.logEvent("Social")
                showShareTab(bundle)
            }
            HomeMvvm.ViewModel.TAB.REFERRAL -> {
                bottomSelectedTab = TAB_REDEEM
                Analytics.logEvent("Referral")
                findViewById<LightTextView>(R.id.redeem)
                        .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_redeem, 0, 0)
                showReferralTab(bundle)
            }
            HomeMvvm.ViewModel.TAB.WALLET -> {
                bottomSelectedTab = TAB_WALLET
                Analytics.logEvent("Wallet")
                findViewById<LightTextView>(R.id.wallet)
                        .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_wallet, 0, 0)
                showWalletTab(bundle)
            }
            else -> {
            }
        }
    }

    /**
     * Depends on mHome, which is assigned in onCreate; the other labels are looked up each time.
     */
    private fun resetTabIcons() {
        mHome!!.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.homegray, 0, 0)
        findViewById<LightTextView>(R.id.profile)
                .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_more_gray, 0, 0)
        findViewById<LightTextView>(R.id.share)
                .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_share_gray, 0, 0)
        findViewById<LightTextView>(R.id.redeem)
                .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_redeem_gray, 0, 0)
        findViewById<LightTextView>(R.id.wallet)
                .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_walletegray, 0, 0)
    }

    /**
     * Each of the four bottom-bar tabs follows the same order: show the fragment container,
     * replace its fragment with the optional bundle, then recolour. The colour step reads the
     * container visibility, so it must come last.
     */
    private fun showSettingTab(bundle: Bundle?) {
        hideFragmentContainer()
        replaceContainerFragment(SettingFragment(), bundle)
        updateStatusBarColors()
    }

    private fun showShareTab(bundle: Bundle?) {
        hideFragmentContainer()
        val newFragment = ShareFragmentNew()
        replaceContainerFragment(newFragment, bundle)
        updateStatusBarColors()
    }

    private fun showWalletTab(bundle: Bundle?) {
        hideFragmentContainer()
        replaceContainerFragment(WalletFragment(), bundle)
        updateStatusBarColors()
    }

    /**
     * mNavigator puts the fragment in R.id.container, the same frame that hideFragmentContainer
     * makes visible.
     */
    private fun replaceContainerFragment(fragment: Fragment, bundle: Bundle?) {
        mNavigator.replaceFragment(getContainerId(), fragment, bundle)
    }

    private fun getContainerId(): Int {
        return R.id.container
    }

    private fun showReferralTab(bundle: Bundle?) {
        hideFragmentContainer()
        replaceContainerFragment(ReferralFragment(), bundle)
        updateStatusBarColors()
    }

    /**
     * Shows the pager area and hides the fragment frame. updateStatusBarColors then takes its home
     * branch, because it checks homeContainer visibility.
     */
    private fun showHomeTab() {
        findViewById<View>(R.id.homeContainer).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.container).visibility = View.GONE
        updateStatusBarColors()
    }

    /**
     * Opposite of showHomeTab; it does not recolour, so callers call updateStatusBarColors after
     * swapping the fragment.
     */
    private fun hideFragmentContainer() {
        findViewById<View>(R.id.homeContainer).visibility = View.GONE
        findViewById<FrameLayout>(R.id.container).visibility = View.VISIBLE
    }

    /**
     * The button label and checked radio come from the user's stored language. Choosing a radio
     * only records a code in lang; applyLanguageSelection applies it when Save is pressed.
     */
    private fun setupLanguageSelector() {
        findViewById<TextView>(R.id.languageBtn).setText(
                LangUtils.LANGUAGE.getUserVisibleString(
                        LangUtils.LANGUAGE.getLanguageCode(
                                mUser.languageSelected
                        )
                )
        )
        findViewById<TextView>(R.id.languageBtn).setOnClickListener(this)
        findViewById<ImageButton>(R.id.languageCancel).setOnClickListener(this)
        findViewById<LanguageRadioGroup>(R.id.language_radio_group).check(
                getString(
                        LangUtils.LANGUAGE.getUserVisibleString(
                                LangUtils.LANGUAGE.getLanguageCode(
                                        mUser.languageSelected
                                )
                        )
                )
        )
        findViewById<Button>(R.id.save).setOnClickListener(this)
        findViewById<LanguageRadioGroup>(R.id.language_radio_group)
                .setOnCheckedChangeListener(object : MultiLineRadioGroup.OnCheckedChangeListener {
                    override fun onCheckedChanged(viewGroup: ViewGroup?, radioButton: RadioButton) {
                        // Matches the radio's displayed text against each language's string in the
                        // current locale. The first match sets lang; no match leaves lang as it
                        // was.
                        val language = radioButton.text.toString()
                        for (lang in LangUtils.LANGUAGE.values()) {
                            if (getString(LangUtils.LANGUAGE.getUserVisibleString(lang)) == language) {
                                this@HomeActivity.lang =
                                        LangUtils.LANGUAGE.getLanguageCode(lang)
                                break
                            }
                        }
                    }
                })
    }

    /**
     * Builds a new adapter over tabList, keeps one page on each side alive, and replaces any
     * earlier page listener with a new one.
     */
    private fun setupViewPager() {
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = ViewPagerAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(
                findViewById(R.id.viewPager)
        )
        Analytics.logEvent("Tournament_Selected")
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 1
        pageChangeListener?.let { findViewById<ViewPager>(R.id.viewPager).removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            // Example: tabList [0, 2, 4] and position 2 set selectedTabID to 4. The status bar
            // turns to the sport league colours, only the third tab's custom view is marked
            // selected, and Sport_League_Selected is logged.
            override fun onPageSelected(position: Int) {
                selectedTabID = tabList[position]
                updateStatusBarColors()
                val tab = findViewById<TabLayout>(R.id.tabLayout)
                for (count in 0 until tab.tabCount) {
                    if (findViewById<TabLayout>(R.id.tabLayout)
                                    .getTabAt(count) != null
                    ) {
                        val customView = findViewById<TabLayout>(
                                        R.id.tabLayout
                                )
                                        .getTabAt(count)!!.customView
                        if (customView != null) {
                            customView.isSelected = count == position
                        }
                    }
                    // id is non-null only at the selected position, so exactly one analytics event
                    // is logged per page change.
                    val id = if (count == position) tabList[count] else null
                    if (id != null && id == MONEY_MAKER) {
                        Analytics.logEvent("Tournament_Selected")
                    } else if (id != null && id == CRAZY_QUIZZES) {
                        Analytics.logEvent("Crazy_Quiz_Selected")
                    } else if (id != null && id == WINZOBAAZI) {
                        Analytics.logEvent("Winzobaazi_Selected")
                    } else if (id != null && id == SPORT_LEAGUE) {
                        Analytics.logEvent("Sport_League_Selected")
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(pageChangeListener!!)
    }

    /**
     * Chooses a status-bar colour and a three-stop top-to-bottom header gradient. When the pager
     * area is visible, selectedTabID decides; otherwise bottomSelectedTab does.
     */
    private fun updateStatusBarColors() {
        var colors = intArrayOf()
        if (findViewById<View>(R.id.homeContainer).visibility == View.VISIBLE) {
            if (selectedTabID == MONEY_MAKER) {
                setStatusBarColor(resources.getColor(R.color.tournament_status_bar))
                colors = intArrayOf(
                        resources.getColor(R.color.rich_purple),
                        resources.getColor(R.color.very_dark_purple),
                        resources.getColor(R.color.aubergine)
                )
            } else if (selectedTabID == CRAZY_QUIZZES) {
                setStatusBarColor(resources.getColor(R.color.status_bar_color_daily_quiz))
                colors = intArrayOf(
                        resources.getColor(R.color.daily_quiz_gradient_first),
                        resources.getColor(R.color.daily_quiz_gradient_center),
                        resources.getColor(R.color.daily_quiz_gradient_last)
                )
            } else if (selectedTabID == SPORT_LEAGUE) {
                setStatusBarColor(resources.getColor(R.color.status_bar_color_sport_league))
                colors = intArrayOf(
                        resources.getColor(R.color.fantasy_jackpot_gradient_first),
                        resources.getColor(R.color.fantasy_jackpot_gradient_second),
                        resources.getColor(R.color.fantasy_jackpot_gradient_third)
                )
            } else if (selectedTabID == WINZOBAAZI) {
                setStatusBarColor(resources.getColor(R.color.status_bar_color_winzobaazi))
                colors = intArrayOf(
                        resources.getColor(R.color.winzobaazi_gradient_first),
                        resources.getColor(R.color.light_navy_two),
                        resources.getColor(R.color.aubergine_three)
                )
            } else {
                // Reached while selectedTabID is still NONE or holds an id with no colours; only
                // the gradient is set, so the status bar keeps its previous colour.
                colors = intArrayOf(
                        resources.getColor(R.color.tournament_gradient_first),
                        resources.getColor(R.color.tournament_gradient_center),
                        resources.getColor(R.color.tournament_gradient_first)
                )
            }
        } else {
            if (bottomSelectedTab == TAB_WALLET) {
                setStatusBarColor(resources.getColor(R.color.status_bar_color_wallet))
                colors = intArrayOf(
                        resources.getColor(R.color.bright_lilac),
                        resources.getColor(R.color.darkish_purple_two),
                        resources.getColor(R.color.dark_sky_blue_two)
                )
            } else if (bottomSelectedTab == TAB_ADDA) {
                setStatusBarColor(resources.getColor(R.color.status_bar_color_share))
                colors = intArrayOf(
                        resources.getColor(R.color.darkish_purple),
                        resources.getColor(R.color.lipstick),
                        resources.getColor(R.color.indigo)
                )
            } else if (bottomSelectedTab == TAB_REDEEM) {
                setStatusBarColor(resources.getColor(R.color.nice_blue))
                colors = intArrayOf(
                        resources.getColor(R.color.nice_blue),
                        resources.getColor(R.color.black),
                        resources.getColor(R.color.light_navy)
                )
            } else if (bottomSelectedTab == TAB_MORE) {
                setStatusBarColor(resources.getColor(R.color.setting_start))
                colors = intArrayOf(
                        resources.getColor(R.color.setting_start),
                        resources.getColor(R.color.setting_center),
                        resources.getColor(R.color.setting_end)
                )
            } else {
                // TAB_HOME and any other id reach this branch when the fragment frame is visible.
                setStatusBarColor(resources.getColor(R.color.primary))
                colors = intArrayOf(
                        resources.getColor(R.color.primarydark),
                        resources.getColor(R.color.primarydark),
                        resources.getColor(R.color.primarydark)
                )
            }
        }
        // The gradient replaces the top container's background on every call.
        val gd = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, colors
        )
        findViewById<RelativeLayout>(R.id.topContainer).background = gd
    }

    /**
     * Clears the tabs that setupWithViewPager produced and adds one custom-view tab per tabList
     * entry, in the same order, with its text and selector icon. It then moves the pager to the
     * first position whose id equals selectedTabID.
     */
    private fun setupTabs(mModel: HomeConfigModel.Model) {
        findViewById<TabLayout>(R.id.tabLayout).removeAllTabs()
        for (id in tabList) {
            val tab = createTab()
            findViewById<TabLayout>(R.id.tabLayout).addTab(tab)
            if (id != null && id == MONEY_MAKER) {
                tab.setText(R.string.tournaments)
                tab.setIcon(R.drawable.selector_home_tab_icon)
            } else if (id != null && id == CRAZY_QUIZZES) {
                tab.setText(R.string.daily_quizes)
                tab.setIcon(R.drawable.selector_tab_crazy_quiz_icon)
            } else if (id != null && id == WINZOBAAZI) {
                tab.setText(R.string.winzobaazi)
                tab.setIcon(R.drawable.selector_tab_winzobaazi_icon)
            } else if (id != null && id == SPORT_LEAGUE) {
                tab.setText(R.string.sport_league)
                tab.setIcon(R.drawable.selector_tab_sport_league_icon)
            }
        }
        // If selectedTabID is not in tabList, the pager's current item is not changed here.
        for (count in 0 until tabList.size) {
            val id = tabList[count]
            if (id != null && id == selectedTabID) {
                findViewById<ViewPager>(R.id.viewPager).currentItem = count
                break
            }
        }
    }

    private fun createTab(): TabLayout.Tab {
        val tab = findViewById<TabLayout>(R.id.tabLayout).newTab()
        tab.setCustomView(R.layout.home_tab_item)
        return tab
    }

    /**
     * Bottom-bar labels go through onTabSelected; the language button and cancel toggle the
     * language panel; Save applies the choice; the bell opens notifications.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.wallet -> onTabSelected(HomeMvvm.ViewModel.TAB.WALLET, null)
            R.id.home -> onTabSelected(HomeMvvm.ViewModel.TAB.HOME, null)
            R.id.profile -> onTabSelected(HomeMvvm.ViewModel.TAB.MORE, null)
            R.id.share -> onTabSelected(HomeMvvm.ViewModel.TAB.SHARE, null)
            R.id.redeemIconContainer -> onTabSelected(HomeMvvm.ViewModel.TAB.REFERRAL, null)
            R.id.languageBtn -> findViewById<View>(R.id.language_dialog).visibility = View.VISIBLE
            R.id.languageCancel -> findViewById<View>(R.id.language_dialog).visibility = View.GONE
            R.id.save -> applyLanguageSelection()
            R.id.spinnerIcon -> onSpinnerClicked()
            R.id.notificationItem -> {
                ContainerActivity.startActivity(
                        mNavigator.activity, ContainerActivity.FragmentTag.NOTIFICATION
                )
                // The badge is cleared locally as soon as the notification screen is opened.
                setNotificationCount(0)
            }
        }
    }

    /**
     * An enabled spinner hides the icon, shows the spinner container and runs it. The completion
     * callback restores the icon, marks the model disabled and rebuilds it through setupSpinner,
     * which switches to the countdown. A disabled spinner shows its status view instead.
     */
    private fun onSpinnerClicked() {
        if (mModel.mModel.spinnerModel.isSpinnerActive) {
            Analytics.logEvent("Spinner_Clicked")
            if (mModel.mModel.spinnerModel.enable) {
                findViewById<View>(R.id.spinnerContainer).visibility = View.VISIBLE
                findViewById<View>(R.id.spinnerIcon).visibility = View.GONE
                mSpinnerHolder.runSpinner {
                    findViewById<View>(R.id.spinnerContainer).visibility = View.GONE
                    findViewById<View>(R.id.spinnerIcon).visibility = View.VISIBLE
                    findViewById<View>(R.id.spinnerIcon).alpha = 1f
                    mModel.mModel.spinnerModel.enable = false
                    setupSpinner(mModel.mModel.spinnerModel)
                }
            } else {
                mSpinnerHolder.showStatusView()
            }
        }
    }

    /**
     * Counts above zero are shown on the badge; zero or negative hides it.
     */
    private fun setNotificationCount(i: Int) {
        if (i > 0) {
            findViewById<TextView>(R.id.notificationCount).text = i.toString()
            findViewById<View>(R.id.notificationCount).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.notificationCount).visibility = View.GONE
        }
    }

    /**
     * Does nothing, and leaves the panel open, while lang is null or empty. Otherwise it saves the
     * locale on the context and the user, then starts a new HomeActivity and finishes this one so
     * the screen is rebuilt in the new language.
     */
    private fun applyLanguageSelection() {
        if (!TextUtils.isEmpty(lang)) {
            Analytics.logSelectedLanguage(lang)
            LocaleHelper.setLocale(this, lang)
            mUser.setLanguageSelected(lang)
            findViewById<View>(R.id.language_dialog).visibility = View.GONE
            findViewById<TextView>(R.id.languageBtn).setText(
                    LangUtils.LANGUAGE.getUserVisibleString(
                            LangUtils.LANGUAGE.getLanguageCode(mUser.languageSelected)
                    )
            )
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onBackPressed() {
        closeAppWithWarning()
    }

    /**
     * Example: a press at 0 s sets the flag and shows a toast; a second press before 2 s closes
     * the screen, but a press at 2.5 s starts a new window.
     */
    fun closeAppWithWarning() {
        if (doubleBackToExitPressedOnce) {
            finish()
        } else {
            doubleBackToExitPressedOnce = true
            Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
            Constants.showToast(this, 1, getString(R.string.backpress_to_exit), Constants.ToastLength.SHORT)
        }
    }

    /**
     * Pages come from tabList, read from the outer activity, so the adapter must be created after
     * applyHomeConfig fills the list. CRAZY_QUIZZES and SPORT_LEAGUE both use the contest list
     * fragment; the sport one is created with getInstance(true). Unknown ids get the coming-soon
     * page.
     */
    private inner class ViewPagerAdapter : FragmentStatePagerAdapter {

        constructor(fm: FragmentManager) : super(fm)

        override fun getItem(position: Int): Fragment {
            val id = tabList[position]
            return if (id != null && id == MONEY_MAKER) {
                TournamentFragment()
            } else if (id != null && id == CRAZY_QUIZZES) {
                CurrentContestListFragment.getInstance()
            } else if (id != null && id == WINZOBAAZI) {
                CydenoBaaziFragment()
            } else if (id != null && id == SPORT_LEAGUE) {
                CurrentContestListFragment.getInstance(true)
            } else {
                ComingSoonFragment()
            }
        }

        override fun getCount(): Int {
            return tabList.size
        }

        /**
         * Only WINZOBAAZI and CRAZY_QUIZZES have their own titles; every other id falls back to
         * money_maker. setupTabs replaces these tabs with its own text.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            val id = tabList[position]
            return if (id != null && id == MONEY_MAKER) {
                getString(R.string.money_maker)
            } else if (id != null && id == CRAZY_QUIZZES) {
                getString(R.string.daily_quizes)
            } else if (id != null && id == WINZOBAAZI) {
                getString(R.string.winzobaazi)
            } else {
                getString(R.string.money_maker)
            }
        }
    }

    /**
     * Ends any earlier referrer connection before building a new one. Results arrive in
     * onInstallReferrerSetupFinished, because this activity is the listener.
     */
    private fun fetchInstallReferrer() {
        // A SecurityException from either call is swallowed, so setup in applyHomeConfig carries
        // on.
        try {
            installReferrerClient?.endConnection()
            installReferrerClient = InstallReferrerClient.newBuilder(this).build()
            if (installReferrerClient != null) {
                installReferrerClient!!.startConnection(this)
            }
            // Deferred app link data is fetched only on the launch counted as 1. A non-empty
            // install source is logged, and the target URI is handed to the app-link handler.
            if (mPref.appLaunchCount == 1) {
                AppLinkData.fetchDeferredAppLinkData(
                        this,
                        object : AppLinkData.CompletionHandler {
                            override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
                                if (appLinkData != null) {
                                    val source = AppLinksUtils.getFacebookInstallationSource(appLinkData.targetUri)
                                    if (!TextUtils.isEmpty(source)) {
                                        Analytics
                                                .logInstallationSource(
                                                        source
                                                )
                                    }
                                    AppLinksUtils.handleUrl(
                                            this@HomeActivity,
                                            appLinkData.targetUri.toString()
                                    )
                                }
                            }
                        }
                )
            }
        } catch (e: SecurityException) {
        }
    }

    /**
     * The preference flag means the event is logged at most once per install.
     */
    private fun checkOtherAppInstalled() {
        if (!mPref.otherAppInstalled && Constants.doesOtherAppInstalled(this)) {
            Analytics.logEvent("Other_App_Installed")
            mPref.setOtherAppInstalled()
        }
    }

    /**
     * Dispatches on the first path segment of the launch intent's data URI, and each matched case
     * returns. Several cases only set selectedTabID, which applyHomeConfig then uses for the first
     * pager page. Intents without data, or with an unknown segment, change nothing.
     */
    private fun handleDeepLink() {
        Constants.forceUserLogin()
        val action = intent.action
        val data = intent.data
        if (data != null) {
            // The full URI travels in this bundle, under bundle_aap_link, to the bottom-bar
            // fragments opened by the referral, redeem, subscription and addcash cases.
            val bundle = Bundle()
            bundle.putString("bundle_aap_link", data.toString())
            val screen = AppLinksUtils.getFirstPathSegment(data)
            if (screen != null) {
                when (screen) {
                    "spinner" -> {
                        onSpinnerClicked()
                        return
                    }
                    "appupdate" -> {
                        checkAppUpdate(mPref.updateInfo, true)
                        return
                    }
                    "contest" -> {
                        // A contest link always selects the quiz section; the detail screen opens
                        // only when both contest_id and contest_type query values are present.
                        selectedTabID = CRAZY_QUIZZES
                        val shareContestId = data.getQueryParameter("contest_id")
                        val shareContestType = data.getQueryParameter("contest_type")
                        if (shareContestId != null && shareContestType != null) {
                            val `object` = ContestModel()
                            `object`.contestId = shareContestId
                            `object`.contestType = shareContestType
                            ContainerActivity.startActivity(
                                    this,
                                    ContainerActivity.FragmentTag.CONTEST_DETAILS_FRAGMENT,
                                    ContestDetailsFragment.getBundle(`object`)
                            )
                        }
                        return
                    }
                    "winzobaazi" -> {
                        selectedTabID = WINZOBAAZI
                        return
                    }
                    "winzobaazitask" -> {
                        Constants.openCydenoBaazi(mNavigator, mUser, 0, true)
                        return
                    }
                    "fantasy" -> {
                        // Same as the contest case, but the sport league section is selected.
                        selectedTabID = SPORT_LEAGUE
                        val sportsContestId = data.getQueryParameter("contest_id")
                        val sportsContestType = data.getQueryParameter("contest_type")
                        if (sportsContestId != null && sportsContestType != null) {
                            val `object` = ContestModel()
                            `object`.contestId = sportsContestId
                            `object`.contestType = sportsContestType
                            ContainerActivity.startActivity(
                                    this,
                                    ContainerActivity.FragmentTag.CONTEST_DETAILS_FRAGMENT,
                                    ContestDetailsFragment.getBundle(`object`)
                            )
                        }
                        return
                    }
                    "sport" -> {
                        selectedTabID = SPORT_LEAGUE
                        return
                    }
                    "referral" -> {
                        onTabSelected(HomeMvvm.ViewModel.TAB.SHARE, bundle)
                        return
                    }
                    "redeem" -> {
                        onTabSelected(HomeMvvm.ViewModel.TAB.REFERRAL, bundle)
                        return
                    }
                    "deal" -> {
                        // A non-empty deal_id opens the game screen with it; otherwise the
                        // tournament section is selected.
                        val dealId = data.getQueryParameter(DEAL_ID)
                        if (!TextUtils.isEmpty(dealId)) {
                            val gameBundle = Bundle()
                            gameBundle.putString(DEAL_ID, dealId)
                            mNavigator.startActivity(GameActivity::class.java, gameBundle)
                        } else selectedTabID = MONEY_MAKER
                        return
                    }
                    "subscription", "addcash" -> {
                        onTabSelected(HomeMvvm.ViewModel.TAB.WALLET, bundle)
                        return
                    }
                }
            }
        }
    }

    /**
     * On OK, the referrer is treated as a link only if this app can handle it as a VIEW intent.
     * The connection ends once setup finishes, whatever the result. Exceptions are logged and ignored.
     */
    @SuppressLint("SwitchIntDef")
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> try {
                Log.v(TAG, "InstallReferrer conneceted")
                val response = installReferrerClient?.installReferrer
                Log.v(
                        TAG,
                        "InstallReferrer url : " + response?.installReferrer
                )
                Log.v(
                        TAG,
                        "InstallReferrer Begin timestamp : " + response?.installBeginTimestampSeconds
                )
                val referrerUrl = response?.installReferrer
                if (!TextUtils.isEmpty(referrerUrl)) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(response?.installReferrer)
                    // The VIEW intent is never started; it only checks whether this app resolves
                    // the link, and handleUrl then receives the raw referrer string.
                    if (AppLinksUtils.canIntentHandleByApp(this, intent)) {
                        AppLinksUtils.handleUrl(this, referrerUrl)
                    }
                }
                if (installReferrerClient != null) {
                    installReferrerClient!!.endConnection()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> Log.w(
                    TAG, "InstallReferrer not supported"
            )

            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> Log.w(
                    TAG, "Unable to connect to the service"
            )
            else -> Log.w(
                    TAG, "responseCode not found."
            )
        }
        installReferrerClient?.endConnection()
    }

    /**
     * No reconnect is tried; the next fetchInstallReferrer call builds a fresh client.
     */
    override fun onInstallReferrerServiceDisconnected() {}

    /**
     * The config is fetched again only while the stored config says the leaderboard cannot be
     * played; this reads mModel, so it needs a config already stored. The refetch rebuilds the
     * tabs and pager but does not repeat the deep link.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(unlockJackPot: EventUnlockJackPot) {
        if (!mModel.mModel.isCanPlayLeaderBoard) {
            fetchHomeConfig()
        }
    }

    /**
     * Writes the plain amount from mUser, without the currency format used in applyHomeConfig.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(walletAmountUpdate: EventWalletAmountUpdate) {
        val walletAmount = findViewById<TextView>(R.id.walletAmount)
        walletAmount.text = mUser.walletAmount.toString()
    }

    /**
     * Each of these four methods makes exactly one of main content, progress, server error or
     * network error visible. The error views also attach a retry listener when one is given.
     */
    fun showProgressView() {
        findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
        findViewById<View>(R.id.progress_view).visibility = View.VISIBLE
        findViewById<View>(R.id.server_error_view).visibility = View.GONE
        findViewById<View>(R.id.network_error_view).visibility = View.GONE
    }

    fun showContentView() {
        findViewById<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE
        findViewById<View>(R.id.progress_view).visibility = View.GONE
        findViewById<View>(R.id.server_error_view).visibility = View.GONE
        findViewById<View>(R.id.network_error_view).visibility = View.GONE
    }

    fun showNetworkErrorView(clickListener: View.OnClickListener?) {
        findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
        findViewById<View>(R.id.progress_view).visibility = View.GONE
        findViewById<View>(R.id.server_error_view).visibility = View.GONE
        findViewById<View>(R.id.network_error_view).visibility = View.VISIBLE
        val retryButton =
                findViewById<View>(R.id.network_error_view).findViewById<View>(R.id.retry)
        if (clickListener != null) retryButton.setOnClickListener(clickListener)
    }

    fun showServerErrorView(clickListener: View.OnClickListener?) {
        findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
        findViewById<View>(R.id.progress_view).visibility = View.GONE
        findViewById<View>(R.id.server_error_view).visibility = View.VISIBLE
        findViewById<View>(R.id.network_error_view).visibility = View.GONE
        val retryButton =
                findViewById<View>(R.id.server_error_view).findViewById<View>(R.id.retry)
        if (clickListener != null) retryButton.setOnClickListener(clickListener)
    }

    /**
     * If location services are off, asks the settings client for high-accuracy settings. Success
     * fetches a fix; a resolvable failure opens the system dialog with request code 20001, which
     * onActivityResult handles. With services on, it fetches at once.
     */
    fun updateLocation() {
        if (!SmartLocation.with(this).location().oneFix().state().locationServicesEnabled()) {
            val locationRequest = LocationRequest()
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

            val task =
                    LocationServices.getSettingsClient(this)
                            .checkLocationSettings(builder.build())
            task.addOnSuccessListener(this, object : OnSuccessListener<LocationSettingsResponse?> {
                override fun onSuccess(locationSettingsResponse: LocationSettingsResponse?) {
                    fetchLocationUpdate()
                }
            })

            task.addOnFailureListener(this, object : OnFailureListener {
                override fun onFailure(e: Exception) {
                    if (e is ResolvableApiException) {
                        try {
                            // Any other failure, or a failure to send the resolution intent, ends
                            // without a location update.
                            e.startResolutionForResult(this@HomeActivity, 20001)
                        } catch (sendEx: IntentSender.SendIntentException) {
                            sendEx.printStackTrace()
                        }
                    }
                }
            })
        } else {
            fetchLocationUpdate()
        }
    }

    /**
     * Takes a single fix, stores it on mUser and posts its latitude and longitude to the server.
     * All results of the request are ignored.
     */
    private fun fetchLocationUpdate() {
        SmartLocation.with(this).location().oneFix()
                .start { location ->
                    mUser.setLocation(location)
                    mApiService.updateLocation(
                            (com.velvonix.tictokgame.data.model.user.LocationRequest(
                                    location.latitude,
                                    location.longitude
                            ))
                    )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(object : ResponseCodeObserver<EmptyResponseModel>(disposable) {
                                override fun onSuccess(value: EmptyResponseModel?) {}

                                override fun onNetworkError(e: Throwable?) {}
                                override fun onServerError(e: Throwable?, code: Int) {}
                            })
                }
    }

    /**
     * Only request code 20001, from the location-settings resolution, is handled; a positive
     * result retries the location fetch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            20001 -> if (resultCode == Activity.RESULT_OK) {
                fetchLocationUpdate()
            }
            else -> {
            }
        }
    }

    /**
     * Asks at most once per week. Example: a last request 8 days ago gives a difference of about 1
     * day, which is at least 0, so permissions are requested; 3 days ago gives a negative value
     * and skips. The time is saved before asking, so a denial also waits a week.
     */
    private fun requestPermissions() {
        val timeDifference =
                System.currentTimeMillis() - mPref.lastLocationUpdateTime - DateUtils.WEEK_IN_MILLIS
        if (timeDifference >= 0) {
            mPref.setLastLocationUpdateTime()
            Dexter.withActivity(this)
                    .withPermissions(Constants.ALL_PERMISSION_LIST.toMutableList())
                    .withListener(permissionListener)
                    .check()
        }
    }

    /**
     * Each read returns a new listener. Only a granted fine-location permission leads to a
     * location update, and rationale prompts are cancelled without showing anything.
     */
    internal val permissionListener: MultiplePermissionsListener
        get() = object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                for (response in report.grantedPermissionResponses) {
                    if (response.permissionName == Manifest.permission.ACCESS_FINE_LOCATION) {
                        updateLocation()
                    }
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>?,
                    token: PermissionToken?
            ) {
                token?.cancelPermissionRequest()
            }
        }

    /**
     * Stops any pending location fix before the activity is torn down, and unregisters from
     * EventBus so no more events reach it.
     */
    override fun onDestroy() {
        SmartLocation.with(this).location().stop()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Intent extra key read in onCreate to open a bottom-bar area; DEAL_ID is both the
         * deep-link query name and the bundle key passed to the game screen, exposed as a static
         * field for Java callers.
         */
        val INTENT_SCREEN_TYPE = "intent_screen_type"
        @JvmField
        val DEAL_ID = "deal_id"
    }
}

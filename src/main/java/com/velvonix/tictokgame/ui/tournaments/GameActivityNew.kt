/*
 * Runs one play session for a deal: it reads the deal and an optional coupon code from the
 * launching intent, shows a fragment that builds the game list, and then plays that list according
 * to the deal's game engine value. Engine 0 steps through in-app game fragments, with an optional
 * tutorial before each, using onGameCompleted. Engines 1 and 2 hand the first game to a Unity
 * tournament screen or a web game activity, and the score comes back in onActivityResult. When
 * play ends, submitDealAttempt acknowledges the attempt and shows a submit fragment.
 * onAllGamesFinished, which also runs when a rewarded video closes, posts every answer, merges the
 * server's verdicts into mGames and opens the result screen.
 */
package com.velvonix.tictokgame.ui.tournaments

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.gson.Gson
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseActivity
import com.velvonix.tictokgame.activities.GameResultActivity
import com.velvonix.tictokgame.activities.WebGameActivity
import com.velvonix.tictokgame.data.model.DealModelNew
import com.velvonix.tictokgame.data.model.EmptyResponseModel
import com.velvonix.tictokgame.data.model.deal.DealAttemptedNewRequest
import com.velvonix.tictokgame.data.model.deal.DealFullScoreRequest
import com.velvonix.tictokgame.data.model.game.GameSubmitRequest
import com.velvonix.tictokgame.data.model.game.GameSubmitResponse
import com.velvonix.tictokgame.data.remote.AppConfig
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule
import com.velvonix.tictokgame.data.remote.retrofit.ApiService
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.fragments.BuildGameFragmentNew
import com.velvonix.tictokgame.gameFragment.AlphabetOrderFragment
import com.velvonix.tictokgame.gameFragment.BaseGameFragment
import com.velvonix.tictokgame.gameFragment.CardGame.CardGameFragment
import com.velvonix.tictokgame.gameFragment.DragDropFragment
import com.velvonix.tictokgame.gameFragment.DummyGameSubmitFragment
import com.velvonix.tictokgame.gameFragment.FragmentGameEitherOr
import com.velvonix.tictokgame.gameFragment.FragmentGameQuiz
import com.velvonix.tictokgame.gameFragment.FragmentGameQuizImage
import com.velvonix.tictokgame.gameFragment.FragmentPuzzle
import com.velvonix.tictokgame.gameFragment.MemoryManiaFragment
import com.velvonix.tictokgame.gameFragment.NumberOrderFragment
import com.velvonix.tictokgame.gameFragment.TutorialGameFragment
import com.velvonix.tictokgame.model.GameDataModel
import com.velvonix.tictokgame.model.winzobaazi.UserCydenoBaazi
import com.velvonix.tictokgame.timeUtils.ServerTime
import com.velvonix.tictokgame.util.Advert.Facebook.FacebookUtils
import com.velvonix.tictokgame.util.Advert.GameSubmitInterface
import com.velvonix.tictokgame.util.Advert.MobVista.MobVistaUtils
import com.velvonix.tictokgame.util.Advert.adMob.AdMobUtils
import com.velvonix.tictokgame.util.GameTypes
import com.velvonix.tictokgame.util.QuestionType
import com.velvonix.tictokgame.util.UnityHelper
import com.velvonix.tictokgame.utls.GameUtils
import com.cydeno.model.TournamentInfo

import icepick.State

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmField

/**
 * Acts as the callback target for the build fragment (gameBuildSuccess), the game fragments
 * (onGameCompleted), the tutorial (onTutorialGameCompleted) and the submit interface
 * (onAllGamesFinished), so the whole session's control flow passes through this one activity.
 */
class GameActivityNew : BaseActivity(), View.OnClickListener, BaseActivity.ActivityInterface, BuildGameFragmentNew.BuildGameInterface, BaseGameFragment.GameInterface, TutorialGameFragment.GameTutorialInterface, GameSubmitInterface {
    /**
     * Holds the expired-deal dialog so that its key and tap listeners can check it and dismiss it
     * before finishing.
     */
    private var dialog: AlertDialog? = null
    private var apiService: ApiService? = null
    @State
    @JvmField
    protected var isGameRunning: Boolean = false

    /**
     * Set from the BUNDLE_DEAL extra in onCreate. The code from submitDealAttempt onward
     * dereferences it with !!, so it must be non-null by then.
     */
    @State
    @JvmField
    var mDealModel: DealModelNew? = null

    // request code used when launching the web game
    private var webGameRequestCode = 100;

    /**
     * Holds the built games in play order. Fragment results overwrite entries by index, and the
     * submit response later fills in the correct flags, answers and facts.
     */
    @State
    @JvmField
    protected var mGames: ArrayList<GameDataModel> = ArrayList()
    /**
     * Stays null if the intent carries no COUPON_CODE extra. It is passed unchanged to the build
     * fragment and to the attempt request.
     */
    private var couponCode: String? = ""

    /**
     * Injection runs before setContentView, and ButterKnife binds after it, because binding needs
     * the inflated views. With no extras at all the activity finishes at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent().inject(this)
        setContentView(R.layout.activity_game)
        ButterKnife.bind(this)
        // The three video ad networks are initialised only when the config reports the AdMob
        // reward flag as false.
        if (!AppConfig.isAdMobRewardEnabled()) {
            AdMobUtils.initializeVideoAd(this)
            FacebookUtils.initializeVideoAd(this)
            MobVistaUtils.initializeVideoAd(this)
        }
        apiService = ApiModule.getApiService()
        val b = intent.extras
        if (b != null) {
            // Whenever extras exist, BUNDLE_DEAL must hold a DealModelNew, because the non-null
            // cast throws on null or on another type.
            mDealModel = b.getSerializable(BUNDLE_DEAL) as DealModelNew
            couponCode = b.getString(COUPON_CODE)
            showBuildGameFragment()
        } else {
            finish()
        }
    }

    /**
     * Logs the play event, then replaces the game container with the build fragment. That fragment
     * reports back through gameBuildSuccess.
     */
    private fun showBuildGameFragment() {
        Analytics.logEvent("Game_Played")
        val frag = BuildGameFragmentNew.getInstance(mDealModel, couponCode, "")
        mNavigator.replaceFragment(R.id.gameContainer, frag, null)
    }

    /**
     * The interstitial starts loading before play begins. The built list replaces mGames entirely
     * before startGames reads it.
     */
    override fun gameBuildSuccess(games: ArrayList<GameDataModel>) {
        loadInterstitialAd(this)
        mGames = games;
        startGames()
    }

    /**
     * Chooses the path by game engine. For example, engine 2 launches only mGames[0] in
     * WebGameActivity. Engines 1 and 2 need a non-empty list. For a null deal or any other engine
     * value, the flag is still set but nothing starts.
     */
    private fun startGames() {
        if (!isGameRunning) {
            isGameRunning = true
            // game engine: 1 = Unity tournament game, 0 = in-app game fragments, 2 = web game
            if (mDealModel != null && mDealModel!!.gameEngine == 1) {
                startTournamentGame(mGames[0])
            } else if (mDealModel != null && mDealModel!!.gameEngine == 0) {
                showGameAt(0)
            } else if (mDealModel != null && mDealModel!!.gameEngine == 2) {
                startWebGame(mGames[0])
            }
        }

    }

    /**
     * Launches with webGameRequestCode, so the score returns to onActivityResult in the branch for
     * that code.
     */
    private fun startWebGame(dataModel: GameDataModel) {
        val startBundle = Bundle()
        startBundle.putSerializable(WebGameActivity.BUNDLE_DATA, dataModel)
        startBundle.putSerializable(WebGameActivity.BUNDLE_DEAL_DATA, mDealModel)

        val gameIntent = Intent(this@GameActivityNew, WebGameActivity::class.java)
        gameIntent.putExtras(startBundle)
        startActivityForResult(gameIntent, webGameRequestCode)
    }

    /**
     * startDate is stamped with server time, and onActivityResult stamps endDate from the same
     * clock, so both ends of the play span come from one source. The tournament limits of the game
     * model (time, overs, wickets, threshold score and level) are copied onto a UserCydenoBaazi
     * built from the current user.
     */
    private fun startTournamentGame(dataModel: GameDataModel) {
        dataModel.startDate = ServerTime.getServerTimeInMilliS()
        val userCydenoBaazi = UserCydenoBaazi(mUser)
        userCydenoBaazi.gameAssetUrl = mDealModel?.assetUrl
        userCydenoBaazi.gameType = dataModel.gameType
        userCydenoBaazi.tournamentGameTime = dataModel.gameTime
        userCydenoBaazi.tournamentOvers = dataModel.tourOver
        userCydenoBaazi.tournamentWickets = dataModel.tourWickets
        userCydenoBaazi.thresholdScore = dataModel.tourThresholdScore
        userCydenoBaazi.thresholdLevel = dataModel.tourLevel
        UnityHelper.openTournamentGame(this, userCydenoBaazi)
    }

    /**
     * GameUtils decides from the question type and the preferences whether the tutorial runs
     * first. The tutorial gets the same bundle keys, and its completion calls startGameFragment
     * with this same index, so the tutorial never advances the position.
     */
    private fun showGameAt(pos: Int) {
        val gameModel = mGames[pos]
        if (GameUtils.shouldShowTutorial(gameModel.questionType, mPref)) {
            val bundle = Bundle()
            bundle.putSerializable("Bundle_game_model", gameModel)
            bundle.putInt("Bundle_game_position", pos)
            bundle.putInt("Bundle_total_games", mGames.size)

            val tutorialGameFragment = TutorialGameFragment()
            tutorialGameFragment.arguments = bundle
            beginTransaction(tutorialGameFragment)
        } else {
            startGameFragment(pos)
        }
    }

    /**
     * The bundle carries the model, its index and the list size. The fragment returns the index in
     * onGameCompleted, which this activity uses to store the result and pick the next game.
     */
    private fun startGameFragment(pos: Int) {
        val gameModel = mGames[pos]

        val bundle = Bundle()
        bundle.putSerializable("Bundle_game_model", gameModel)
        bundle.putInt("Bundle_game_position", pos)
        bundle.putInt("Bundle_total_games", mGames.size)

        // Requires a non-null questionTypeId. If createGameFragment has no mapping for the type,
        // it returns null and the !! on f throws.
        val questionTypeId = gameModel.questionTypeId!!
        val f = createGameFragment(questionTypeId)
        f!!.arguments = bundle
        beginTransaction(f)
    }

    /**
     * Maps nine question types to their fragment classes. Any other type yields null.
     */
    private fun createGameFragment(type: QuestionType): BaseGameFragment? {
        var f: BaseGameFragment? = null
        when (type) {
            QuestionType.MEMORY_MANIA -> f = MemoryManiaFragment()
            QuestionType.TRUE_FALSE -> f = FragmentGameEitherOr()
            QuestionType.MULTICHOICE_TEXT -> f = FragmentGameQuiz()
            QuestionType.MULTICHOICE_IMAGE -> f = FragmentGameQuizImage()
            QuestionType.PUZZLE -> f = FragmentPuzzle()
            QuestionType.DRAG_DROP -> f = DragDropFragment()
            QuestionType.NUMBER_SORTING -> f = NumberOrderFragment()
            QuestionType.ALPHABET_SORTING -> f = AlphabetOrderFragment()
            QuestionType.CARD_GAME -> f = CardGameFragment()
            else -> {
            }
        }
        return f
    }

    /**
     * Example with three games: gameIndex 1 stores the result and shows index 2, while gameIndex 2
     * gives 3, which is not less than 3, so the session moves to submission.
     */
    override fun onGameCompleted(gameData: GameDataModel, gameIndex: Int) {
        // save game
        mGames[gameIndex] = gameData

        if (gameIndex + 1 < mGames.size) {
            showGameAt(gameIndex + 1)
        } else {
            // The flag is cleared before the network call so that a later onResume does not finish
            // a Quiz deal that is already submitting.
            isGameRunning = false
            submitDealAttempt()
        }
    }

    /**
     * Passes an empty bundle, so the submit fragment gets no session data through its arguments.
     */
    private fun showDummySubmitFragment() {
        val bundle = Bundle()
        mNavigator.replaceFragment(R.id.gameContainer, DummyGameSubmitFragment(), bundle)
    }

    /**
     * Shows the progress view and hides the main container. hideProgress reverses this, and every
     * observer outcome below calls it first.
     */
    private fun showProgress() {
        findViewById<View>(R.id.progress_view).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
    }

    private fun hideProgress() {
        findViewById<View>(R.id.progress_view).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE
    }

    /**
     * Acknowledges the attempt on the IO scheduler and handles the reply on the main thread.
     * Success moves to the submit fragment, a network error offers a retry that reruns this whole
     * method, and a server error is logged before the error dialog closes the activity.
     */
    private fun submitDealAttempt() {
        showProgress()
        val request = DealAttemptedNewRequest(mDealModel!!.id, couponCode)
        val observable = apiService!!.dealAttemptAckNew(request)
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseCodeObserver<EmptyResponseModel>(disposable) {
                    override fun onSuccess(value: EmptyResponseModel) {
                        hideProgress()
                        showDummySubmitFragment()
                    }

                    override fun onNetworkError(e: Throwable) {
                        hideProgress()
                        showNetworkErrorDialog(View.OnClickListener { submitDealAttempt() })
                    }

                    override fun onServerError(e: Throwable, code: Int) {
                        hideProgress()
                        Crashlytics.logException(e)
                        showGameErrorDialog()
                    }
                })
    }

    /**
     * Builds one answer entry per game, in mGames order, from serverFormatedData, and leaves the
     * request as a breadcrumb in the crash log before posting it.
     */
    override fun onAllGamesFinished() {
        showProgress()
        val request = GameSubmitRequest()
        for (game in mGames) {
            request.userAnswers.add(game.serverFormatedData)
        }

        AppApplication.getCrashlyticsCore().log(Gson().toJson(request))
        val observable = apiService!!.submitGamesNew(request)
        // This map runs on the main thread after observeOn. It only logs the raw response and its
        // body, then passes the response through unchanged.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map { gameModelResponse ->
            AppApplication.getCrashlyticsCore().log(gameModelResponse.toString() + Gson().toJson(gameModelResponse.body()))
            gameModelResponse
        }
                .subscribe(object : ResponseCodeObserver<GameSubmitResponse>(disposable) {
                    override fun onSuccess(response: GameSubmitResponse) {
                        Analytics.logEvent("Game_Completed")
                        hideProgress()

                        // Matches answers to games by questionId. Every game sharing an answer's
                        // id is updated, and answers with no matching game are ignored. For
                        // example, two answers and five games make ten comparisons.
                        for (answer in response.answers) {
                            for (game in mGames) {
                                if (game.questionId == answer.questionId) {
                                    game.correct = answer.isCorrectAnswer
                                    game.correctAnswer = answer.answer
                                    game.fact = answer.fact
                                }
                            }
                        }
                        // The merged mGames must be complete at this point, because showResult
                        // hands the list to the result screen.
                        showResult(response)
                    }

                    override fun onNetworkError(e: Throwable) {
                        hideProgress()
                        // The retry re-posts the full answer list by calling this method again,
                        // and that call shows progress again.
                        showNetworkErrorDialog(View.OnClickListener { onAllGamesFinished() })
                    }

                    override fun onServerError(e: Throwable, code: Int) {
                        hideProgress()
                        // 211 and 597 report an expired deal, 598 an invalid user activity
                        if (code == 211 || code == 597) {
                            showExpiredDialog()
                        } else if (code == 598) {
                            // The dialog cannot be cancelled, so the only way out is Close, which
                            // finishes the activity.
                            AlertDialog.Builder(this@GameActivityNew)
                                    .setMessage(getString(R.string.invalid_activity))
                                    .setPositiveButton(R.string.close) { dialog, which -> finish() }.setCancelable(false).show()
                        } else {
                            Crashlytics.logException(e)
                            showGameErrorDialog()
                        }
                    }
                })
    }

    /**
     * The games, the raw response and the deal are bundled for the result screen, and this
     * activity then finishes so that Back does not return to a spent session.
     */
    private fun showResult(gameModelResponse: GameSubmitResponse) {
        val i = Intent(this, GameResultActivity::class.java)

        val b = Bundle()
        // putParcelableArrayList requires GameDataModel to be Parcelable, while the response and
        // the deal go in as Serializable.
        b.putParcelableArrayList(GameResultActivity.BUNDLE_GAME_DATA, mGames)
        b.putSerializable(GameResultActivity.BUNDLE_GAME_SUBMIT_RESPONSE, gameModelResponse)
        b.putSerializable(GameResultActivity.BUNDLE_DEAL_MODEL, mDealModel)
        i.putExtras(b)

        startActivity(i)
        finish()
    }

    /**
     * Every game and tutorial fragment replaces the content of gameContainer with the rotate
     * animations. commitAllowingStateLoss does not throw if a callback arrives after state is
     * saved, but a commit made then can be lost when the activity is restored.
     */
    fun beginTransaction(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.rotate_in_fast, R.anim.rotete_out_fast)
        ft.replace(R.id.gameContainer, fragment)
        ft.commitAllowingStateLoss()
    }

    /**
     * Any resume while a Quiz-type deal is running ends the session. Android delivers
     * onActivityResult before onResume, so an external game that returns RESULT_OK clears the flag
     * first.
     */
    override fun onResume() {
        super.onResume()
        if (isGameRunning && mDealModel != null) {
            if (mDealModel!!.gameType == GameTypes.Quiz.gameType) {
                finish()
            }
        }
    }

    /**
     * Confirmation is asked only while a BaseGameFragment fills the container. Any other fragment,
     * or none, closes the activity directly.
     */
    override fun onBackPressed() {
        val f = supportFragmentManager.findFragmentById(R.id.gameContainer)
        if (f is BaseGameFragment) {
            showGameExitDialog()
        } else {
            finish()
        }
    }

    /**
     * btnplay only dismisses the dialog, so play continues. btnskip is relabelled Confirm and
     * finishes the activity. Back or touching outside the dialog also dismisses it, because it is
     * cancelable.
     */
    private fun showGameExitDialog() {
        val popup = Dialog(this)
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE)
        popup.setCancelable(true)
        popup.setContentView(R.layout.play_skip_popup)

        val title = popup.findViewById<TextView>(com.razorpay.R.id.title)
        title.text = getString(R.string.exit_game)

        val msg = popup.findViewById<TextView>(R.id.msg1)
        msg.text = getString(R.string.exit_game_message)

        val next = popup.findViewById<AppCompatButton>(R.id.btnplay)

        val skip = popup.findViewById<AppCompatButton>(R.id.btnskip)
        skip.text = getString(R.string.confirm)

        popup.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        next.setOnClickListener {
            popup.dismiss()
        }

        skip.setOnClickListener {
            popup.dismiss()
            finish()
        }
        popup.show()
    }

    /**
     * The dialog cannot be dismissed except through its buttons. btnplay becomes a flat Cancel
     * that finishes the activity, and btnskip becomes Retry.
     */
    private fun showNetworkErrorDialog(listener: View.OnClickListener) {
        val popup = Dialog(this)
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE)
        popup.setCancelable(false)
        popup.setCanceledOnTouchOutside(false)
        popup.setContentView(R.layout.play_skip_popup)

        val title = popup.findViewById<TextView>(com.razorpay.R.id.title)
        title.text = getString(R.string.no_connection_error_title)

        val msg = popup.findViewById<TextView>(R.id.msg1)
        msg.text = getString(R.string.no_connection_error_message)

        val next = popup.findViewById<Button>(R.id.btnplay)
        next.setBackgroundColor(resources.getColor(android.R.color.transparent))
        next.setTextColor(resources.getColor(R.color.darkgray))
        next.text = getString(R.string.cancel)
        next.setOnClickListener {
            popup.dismiss()
            finish()
        }
        val skip = popup.findViewById<AppCompatButton>(R.id.btnskip)
        skip.text = getString(R.string.retry)

        popup.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The retry listener runs before dismiss, so the repeated request has already shown
        // progress when the dialog closes.
        skip.setOnClickListener { v ->
            listener.onClick(v)
            popup.dismiss()
        }

        popup.show()
    }

    /**
     * Hiding btnplay leaves OK as the only choice, and OK always closes the activity.
     */
    private fun showGameErrorDialog() {
        val popup = Dialog(this)
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE)
        popup.setCancelable(false)
        popup.setCanceledOnTouchOutside(false)
        popup.setContentView(R.layout.play_skip_popup)

        val title = popup.findViewById<TextView>(com.razorpay.R.id.title)
        title.text = getString(R.string.game_error)

        val msg = popup.findViewById<TextView>(R.id.msg1)
        msg.text = getString(R.string.game_error_message)

        val next = popup.findViewById<AppCompatButton>(R.id.btnplay)
        next.visibility = View.INVISIBLE

        val skip = popup.findViewById<AppCompatButton>(R.id.btnskip)
        skip.text = getString(R.string.ok)

        popup.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        skip.setOnClickListener {
            popup.dismiss()
            finish()
        }
        popup.show()
    }

    /**
     * Builds a full-screen dialog from the expire_deal layout. The playmore background shape is
     * tinted white and the timeout icon is set.
     */
    private fun showExpiredDialog() {
        val dialogBuilder: AlertDialog.Builder
        val inflater = LayoutInflater.from(this)
        val view: View
        view = inflater.inflate(R.layout.expire_deal, null)
        dialogBuilder = AlertDialog.Builder(this, R.style.full_screen_dialog)
        dialogBuilder.setView(view)

        val tv = view.findViewById<TextView>(R.id.playmore)
        val backgroundShape = tv.background as GradientDrawable
        backgroundShape.setColor(Color.WHITE)

        val shapeDrawableExpire = view.findViewById<ImageView>(R.id.ivexpire)
        shapeDrawableExpire.setImageResource(R.drawable.ic_timeout)

        dialog = dialogBuilder.create()
        dialog!!.setCancelable(false)
        // The no-title feature must be requested before show, because show installs the window
        // content.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.show()
        // The listener consumes every Back event, both key down and key up. The first one that
        // finds the dialog showing dismisses it and finishes the activity.
        dialog!!.setOnKeyListener { dialog1, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (dialog != null)
                    if (dialog!!.isShowing) {
                        dialog!!.dismiss()
                        finish()
                    }
                return@setOnKeyListener true
            }
            false
        }
        // A tap plays the app's button feedback and finishes the activity even if the dialog is
        // already gone.
        tv.setOnClickListener {
            AppApplication.getInstance().onButtonTap()
            if (dialog != null)
                if (dialog!!.isShowing)
                    dialog!!.dismiss()
            finish()
        }
    }

    override fun onClick(v: View) {

    }

    /**
     * Reports the same container that beginTransaction and the navigator replace into.
     */
    override fun getFragmentContainerId(): Int {
        return R.id.gameContainer
    }

    override fun getAdListener(): RewardedVideoAdListener? {
        return rewardedVideoAdListener
    }

    /**
     * Only the close callback acts: closing a rewarded video runs the final answer submission. All
     * other ad events are ignored.
     */
    private val rewardedVideoAdListener = object : RewardedVideoAdListener {
        override fun onRewardedVideoAdLoaded() {

        }

        override fun onRewardedVideoAdOpened() {

        }

        override fun onRewardedVideoStarted() {

        }

        override fun onRewardedVideoAdClosed() {
            onAllGamesFinished()
        }

        override fun onRewarded(rewardItem: RewardItem) {

        }

        override fun onRewardedVideoAdLeftApplication() {

        }

        override fun onRewardedVideoAdFailedToLoad(i: Int) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Runs the real game for the same index that the tutorial was shown for.
     */
    override fun onTutorialGameCompleted(gameIndex: Int) {
        startGameFragment(gameIndex)
    }

    /**
     * Two request codes arrive here: REQUEST_CODE_GAME (11) for the Unity tournament game and
     * webGameRequestCode (100) for the web game. Any other code goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_GAME) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the intent must carry a TournamentInfo under "data". A missing or
                // null extra makes this cast throw.
                var info:TournamentInfo = data?.getExtras()?.getSerializable("data") as TournamentInfo;
                mGames[0].score = info.score
                mGames[0].endDate = ServerTime.getServerTimeInMilliS()
                // The full score is sent without waiting for a reply, just before the attempt
                // acknowledgement, so the two requests run independently.
                sendFullScore(mGames[0], info)
                isGameRunning = false
                submitDealAttempt()
            } else {
                finish()
            }
        } else if (requestCode == webGameRequestCode) {
            if (resultCode == RESULT_OK) {
                // A missing intent or a missing score extra gives 0. The score goes only to
                // mGames[0], which matches the single web game launched by startWebGame.
                var score = data?.getExtras()?.getInt(WebGameActivity.BUNDLE_GAME_SCORE, 0) ?: 0;
                mGames[0].score = score
                mGames[0].endDate = ServerTime.getServerTimeInMilliS()
                isGameRunning = false
                submitDealAttempt()
            } else {
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Posts the deal id, the final score and the per-step score array. Every outcome, including
     * errors, is ignored, so there is no progress view or retry.
     */
    private fun sendFullScore(s : GameDataModel, info: TournamentInfo) {
        val sendFullScoreRequest = DealFullScoreRequest(s.dealid, info.score, info.scoreArray)

        apiService!!.sendFullScore(sendFullScoreRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseCodeObserver<EmptyResponseModel>(disposable) {
                    override fun onSuccess(value: EmptyResponseModel?) {
                    }

                    override fun onNetworkError(e: Throwable?) {
                    }

                    override fun onServerError(e: Throwable?, code: Int) {
                    }
                })
    }

    /**
     * COUPON_CODE is a read-only view of the private key string, and it is the extra name that
     * onCreate reads the coupon from. BUNDLE_DEAL is the key under which onCreate expects the
     * deal, and REQUEST_CODE_GAME is the code that onActivityResult treats as the tournament
     * result.
     */
    companion object {
        val COUPON_CODE: String
            get() = COUPON_CODE_KEY

        private val TAG = GameActivityNew::class.java.name
        private var COUPON_CODE_KEY = "coupon_code"
        const val BUNDLE_DEAL = "bundle_deal"
        const val REQUEST_CODE_GAME = 11
    }
}

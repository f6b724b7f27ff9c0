/*
 * Loads the quiz questions for one contest, shows one question per page, and posts the user's
 * answers after a coupon screen returns success. onCreate reads the ContestModel from the
 * launching intent, and fetchQuizQuestion picks the endpoint from the contest's state.
 * populateQuiz stores the response and builds the pager and its numbered indicator. The submit
 * button calls submitQuiz(true), which checks that every question is answered and then opens the
 * coupon screen under request code 1345. When that screen returns RESULT_OK, submitQuiz(false)
 * builds the answer body, posts it and finishes the activity, whether the post succeeds or the
 * server returns an error.
 */
package com.velvonix.tictokgame.cricket

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.Analytics.FacebookAnalytics
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseLayoutActivity
import com.velvonix.tictokgame.cricket.fragments.QuizGameFragment
import com.velvonix.tictokgame.data.model.BaseModel
import com.velvonix.tictokgame.data.model.CouponCodeModel
import com.velvonix.tictokgame.data.model.cricketContest.ContestModel
import com.velvonix.tictokgame.data.model.cricketContest.ContestResponseNew
import com.velvonix.tictokgame.data.model.cricketContest.QuizContestResponse
import com.velvonix.tictokgame.data.model.cricketContest.QuizQuestion
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule
import com.velvonix.tictokgame.data.remote.retrofit.ApiService
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.fragments.CouponFragment
import com.velvonix.tictokgame.ui.Container.ContainerActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class QuizGameActivity : BaseLayoutActivity(), View.OnClickListener, QuizGameFragment.QuizGameInterface {

    var userHash: String? = null
    private lateinit var contestModel: ContestModel
    lateinit var contestId: String
    /**
     * Resolved on first use, so the intent extra is only read when checkEnvironment or the submit
     * body needs the coupon.
     */
    private val couponModel: CouponCodeModel by lazy {
        intent.extras!!.getSerializable(BUNDLE_COUPON_MODEL) as CouponCodeModel
    }
    var mQuizResponse: QuizContestResponse? = null
    lateinit var mApiService: ApiService
    /**
     * Key under which mQuizResponse is saved in onSaveInstanceState and read back in onCreate.
     */
    val BUNDLE_RESPONSE = "Bundle_Quiz_Response"

    companion object {
        var BUNDLE_CONTEST_MODEL = "bundle_contest_model"
        var BUNDLE_COUPON_MODEL = "bundle_coupon_model"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz_game)
        contestModel =
            intent.extras!!.getSerializable(BUNDLE_CONTEST_MODEL)
                    as ContestModel
        contestId = contestModel.contestId
        userHash = contestModel.userHash
        mApiService = ApiModule.getApiService()
        findViewById<TextView>(R.id.quiz_title).text = contestModel.contestTitle

        // Restored so the getters have a response after recreation while the new fetch is still
        // running; populateQuiz replaces it once that fetch succeeds.
        if (savedInstanceState != null) {
            this.mQuizResponse =
                savedInstanceState.getSerializable(BUNDLE_RESPONSE) as QuizContestResponse?
        }

        findViewById<ConstraintLayout>(R.id.topContainer)
            .background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                resources.getColor(R.color.ipl_gradient_first),
                resources.getColor(R.color.ipl_gradient_center),
                resources.getColor(R.color.ipl_gradient_third)
            )
        )

        fetchQuizQuestion()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putSerializable(BUNDLE_RESPONSE, this.mQuizResponse)
    }

    private fun fetchQuizQuestion() {
        showProgressView()
        // Live questions are requested only while the contest is unplayed, has no winner and has
        // not ended. If any one of the three flags is true, for example isPlayed, the
        // submitted-answers endpoint is called with true and the submit button is hidden, so the
        // quiz is read-only.
        val observableQuizResponse =
            if (!this.contestModel.isPlayed && !this.contestModel.isWinnerGenerated &&
                !this.contestModel.isContestEnded
            ) {
                mApiService.getContestQuizQuestions(
                    contestId,
                    userHash
                )
            } else {
                findViewById<Button>(R.id.submitButton).visibility = View.INVISIBLE
                mApiService.getContestQuizQuestionsSubmitted(
                    contestId,
                    userHash,
                    true
                )
            }
        // observeOn comes before map, so the logging map, including its Gson serialization of the
        // body, runs on the main thread; subscribeOn(io) still moves the network subscription off
        // it.
        observableQuizResponse.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).map {
                // Logs the raw result and its body as JSON, then passes the same object on
                // unchanged.
                AppApplication.getCrashlyticsCore().log("$it${Gson().toJson(it.body())}");it
            }
            .subscribe(object : ResponseCodeObserver<QuizContestResponse>(disposable) {
                override fun onSuccess(quizResponse: QuizContestResponse?) {
                    showContentView()
                    populateQuiz(quizResponse!!)
                }

                override fun onNetworkError(e: Throwable?) {
                    // Retry reruns the whole fetch, including the endpoint choice and the progress
                    // view.
                    showNetworkErrorView(View.OnClickListener {
                        fetchQuizQuestion()
                    })
                }

                override fun onServerError(e: Throwable?, code: Int) {
                    showServerErrorView(View.OnClickListener {
                        fetchQuizQuestion()
                    })
                }
            })
    }

    private fun populateQuiz(quizResponse: QuizContestResponse) {
        // The response's own ended flag can hide the button even when the contest model said the
        // contest was open.
        if (quizResponse.isContestEnded) {
            findViewById<Button>(R.id.submitButton).visibility =
                View.INVISIBLE
        }
        findViewById<Button>(R.id.submitButton).setOnClickListener(this)

        this.mQuizResponse = quizResponse
        // The counter is one-based, while pager positions start at 0.
        findViewById<TextView>(R.id.quiz_no).text = getString(R.string.quiz_no, 1)
        findViewById<ViewPager>(R.id.viewPager).adapter =
            ViewPagerAdapter(supportFragmentManager, quizResponse)
        findViewById<TabLayout>(R.id.indicator).setupWithViewPager(
            findViewById(R.id.viewPager)
        )

        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Example: selecting position 2 sets the counter text from quiz_no with 3.
            override fun onPageSelected(position: Int) {
                val cardPosition = position + 1
                findViewById<TextView>(R.id.quiz_no).text = getString(R.string.quiz_no, cardPosition)
            }
        })
        // With one question the indicator is hidden. Otherwise each tab, one per page created from
        // the adapter's titles, is resized to the margin_36 dimension with margin_4 on both sides.
        if (this.mQuizResponse!!.questions.size == 1) {
            findViewById<TabLayout>(R.id.indicator).visibility = View.GONE
        } else {
            val tabCnt = findViewById<TabLayout>(R.id.indicator).tabCount
            for (i in 0 until tabCnt) {
                val tabLayout = findViewById<TabLayout>(R.id.indicator)
                // Reaches the tab views through the TabLayout's first child, the strip that holds
                // one view per tab.
                val tabStrip = tabLayout.getChildAt(0) as ViewGroup
                val tabView = tabStrip.getChildAt(i)
                val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.height = resources.getDimensionPixelOffset(R.dimen.margin_36)
                layoutParams.width = resources.getDimensionPixelOffset(R.dimen.margin_36)
                layoutParams.setMargins(
                    resources.getDimensionPixelOffset(R.dimen.margin_4), 0,
                    resources.getDimensionPixelOffset(R.dimen.margin_4), 0
                )
                tabView.requestLayout()
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the submit button is handled, and it takes the confirm path, which opens the coupon
        // screen instead of posting.
        when (v?.id) {
            com.cydeno.games.R.id.submitButton -> {
                submitQuiz(true)
            }
        }
    }

    private fun submitQuiz(isConfirm: Boolean = false) {
        // Stops at the first unanswered question. Example: if question 0 is answered and question
        // 1 is empty, the pager jumps to index 1, a dialog is shown and submitQuiz returns with
        // nothing sent.
        this.mQuizResponse!!.questions.forEachIndexed { index, quizQuestion ->
            if (TextUtils.isEmpty(quizQuestion.userSelectedOptionID)) {
                findViewById<ViewPager>(R.id.viewPager).currentItem = index
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.quiz_incomplete_question_message))
                    .setPositiveButton(R.string.ok, null)
                    .show()
                return
            }
        }
        // true only opens the coupon screen; false posts the answers. Each path runs the answer
        // check above first.
        if (isConfirm) {
            checkEnvironment()
        } else {
            showProgressView()
            // The body carries the contest id and type plus one Response per question, in question
            // order, pairing questionId with userSelectedOptionID.
            val submitQuizResponse = ContestResponseNew()
            submitQuizResponse.contestId = contestId
            submitQuizResponse.contestType = contestModel.contestType
            val answers = ArrayList<ContestResponseNew.Response>()
            mQuizResponse!!.questions.forEach {
                answers.add(
                    submitQuizResponse.Response(
                        it.questionId,
                        it.userSelectedOptionID
                    )
                )
            }
            submitQuizResponse.questionResponse = answers

            // couponModel is read from the launching intent, so a recreated instance has it too.
            submitQuizResponse.couponCode = this.couponModel.couponCode

            mApiService.submitQuizFantasyResponse(submitQuizResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseCodeObserver<BaseModel>(disposable) {
                    // On success the activity closes right after the toast.
                    override fun onSuccess(value: BaseModel?) {
                        Toast.makeText(
                            this@QuizGameActivity,
                            getString(R.string.your_responses_successfully_submited), Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }

                    override fun onNetworkError(e: Throwable?) {
                        // Retry calls submitQuiz(false), so answers are checked again and posted
                        // without reopening the coupon screen.
                        showNetworkErrorView(View.OnClickListener {
                            submitQuiz(false)
                        })
                    }

                    override fun onServerError(e: Throwable?, code: Int) {
                        // Code 210 shows the time-out title; any other code is shown in the
                        // message. Both branches close the activity, so the quiz cannot be
                        // resubmitted from this screen.
                        when (code) {
                            210 -> {
                                Toast.makeText(
                                    this@QuizGameActivity,
                                    getString(R.string.time_out_title),
                                    Toast.LENGTH_SHORT
                                ).show()
                                finish()
                            }
                            else -> {
                                Toast.makeText(
                                    this@QuizGameActivity,
                                    getString(R.string.server_error_code, code),
                                    Toast.LENGTH_SHORT
                                ).show()
                                finish()
                            }
                        }
                    }
                })
        }
    }


    /**
     * Request code 1345 must match the branch in onActivityResult, or a successful coupon result
     * would never lead to a post.
     */
    private fun checkEnvironment() {
        val bundle = CouponFragment.getBundle(this.couponModel)
        val intent =
            ContainerActivity.getIntent(
                this,
                ContainerActivity.FragmentTag.COUPON_CODE_FRAGMENT,
                bundle
            )
        startActivityForResult(intent, 1345)
    }

    /**
     * QuizGameInterface getters. getQuizResponse and getQuestion throw until a response is stored,
     * and position must be a valid index into questions.
     */
    override fun getContestModel(): ContestModel {
        return contestModel
    }

    override fun getQuizResponse(): QuizContestResponse {
        return mQuizResponse!!
    }


    override fun getQuestion(position: Int): QuizQuestion {
        return mQuizResponse!!.questions[position]
    }

    /**
     * Count is 0 while the response is null. Pages are created from their position alone, and
     * titles are one-based numbers, which the indicator shows as tab labels.
     */
    class ViewPagerAdapter(fragmentManager: FragmentManager, var mQuizResponse: QuizContestResponse?) :
        FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            return QuizGameFragment.getInstance(position)
        }

        override fun getCount(): Int {
            return if (mQuizResponse != null) mQuizResponse!!.questions.size else 0
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return (position + 1).toString()
        }
    }

    /**
     * Only RESULT_OK for 1345 logs both purchase events and posts the answers. Any other result
     * leaves the quiz on screen unsent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1345 -> {
                if (resultCode == Activity.RESULT_OK) {
                    Analytics.logEvent("Contest_Ticket_Purchased")
                    FacebookAnalytics.staticLogEvent("fb_mobile_purchase")
                    submitQuiz(false)
                }
            }
        }
    }
}

/*
 * Drives a prize-wheel panel through one fixed sequence: slide in, spin to the winning segment
 * once the user clicks, show the prize, then either open a deep link or fly the wheel toward an
 * anchor view before handing control back through a callback. runSpinner must be called first,
 * because it stores the completion callback and computes the landing angle that the later
 * animations read. Clicks on the wheel, its button, the play button and the status view's close
 * icon all go to onClick, which picks the next step. The measured size, start position and scale
 * of the wheel are taken once after layout and shared by the fly-out animation and the reset.
 */
package com.velvonix.tictokgame.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.EmptyResponseModel
import com.velvonix.tictokgame.data.model.SpinnerModel
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.timeUtils.Counter
import com.velvonix.tictokgame.timeUtils.ServerTime
import com.velvonix.tictokgame.util.AppLinksUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * [SpinnerViewHolder] hold the spinner view and handle its states.
 */
class SpinnerViewHolder(private val rootView : View,
                        val statusView: View,
                        val anchor: View,
                        val spinnerModel: SpinnerModel): View.OnClickListener {

    /**
     * Offset in whole degrees of the winning segment from segment one; it is subtracted from the
     * full spin so the wheel stops on that segment.
     */
    private var segmentAngle: Int = 0

    private val logTag = SpinnerViewHolder::class.java.simpleName

    /**
     * Wheel position recorded after layout, used as the start of the fly-out and restored by
     * finishSpin.
     */
    private var originalY: Float = 0f

    private var originalX: Float = 0f

    /**
     * Wheel-to-anchor height ratio, so the fly-out shrinks or grows the wheel to the anchor's
     * height.
     */
    private var scaleRatio: Float = 0f

    private var spinnerHeight: Int = 0

    private var spinnerWidth: Int = 0

    /**
     * Assigned only in runSpinner; finishSpin throws UninitializedPropertyAccessException if it
     * runs before runSpinner.
     */
    private lateinit var mOnSpinnerCompleted: () -> Unit

    /**
     * Read once at construction, so later changes to the model's field do not reach the result
     * text.
     */
    private val prizeDescription = spinnerModel.prizeDescription

    val view: View
        get() = rootView

    /**
     * Every view starts hidden or invisible and only animateEntrance reveals them; the wheel and
     * its button are INVISIBLE rather than GONE so they keep their layout size for measuring.
     */
    init {
        rootView.findViewById<ImageView>(R.id.spinner).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.spinnerButton).setOnClickListener(this)

        rootView.findViewById<ImageView>(R.id.spinnerOverlay).visibility = View.GONE
        rootView.findViewById<ImageView>(R.id.hook).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.spinnerInfo).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.spinnerWinningText).visibility = View.GONE
        rootView.findViewById<Button>(R.id.spinnerPlayButton).visibility = View.GONE
        rootView.findViewById<GradientTextView>(R.id.wheelTextView).visibility = View.GONE

        rootView.findViewById<ImageView>(R.id.spinner).visibility = View.INVISIBLE
        rootView.findViewById<TextView>(R.id.spinnerInfo).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.spinnerButton).visibility = View.INVISIBLE
        rootView.findViewById<Button>(R.id.spinnerPlayButton).setOnClickListener(this)
    }

    /**
     * Start the spinner if it is enabled.
     */
    fun runSpinner(onSpinnerCompleted: () -> Unit) {

        // Stored even when the spinner is disabled, so finishSpin can still invoke it.
        this.mOnSpinnerCompleted = onSpinnerCompleted

        // A disabled spinner stays hidden and never calls the callback.
        if (spinnerModel.enable) {
            // calculation of angle for landing on the correct segment
            segmentAngle = (spinnerModel.correctSegmentPosition - 1) * 360 / spinnerModel.totalSegmentNumber
            // Deferred until after layout so measured sizes and x/y positions are real values
            // rather than zero.
            rootView.findViewById<ImageView>(R.id.spinner).post {
                initSpinnerLayout()
                animateEntrance()
            }
        }
    }

    /**
     * Move the spinner towards the anchor while spinning and finish the spin when the animation ends.
     */
    private fun playSpinAnimation() {

        // The combined spin, scale and move is the last step; its end runs finishSpin, which hands
        // control back.
        createSpinAnimatorSet().also {
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    finishSpin()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                // Hides the anchor and every overlay element so only the moving wheel is visible
                // while it flies toward the anchor.
                override fun onAnimationStart(animation: Animator?) {
                    setAnchorAlpha(false)
                    view.findViewById<ImageView>(R.id.hook).alpha = 0f
                    view.findViewById<ImageView>(R.id.spinnerOverlay).alpha = 0f
                    view.findViewById<Button>(R.id.spinnerPlayButton).visibility = View.INVISIBLE
                    view.findViewById<TextView>(R.id.spinnerInfo).visibility = View.INVISIBLE
                    view.findViewById<TextView>(R.id.spinnerWinningText).visibility = View.INVISIBLE
                    view.findViewById<GradientTextView>(R.id.wheelTextView).visibility = View.INVISIBLE
                    view.findViewById<TextView>(R.id.spinnerButton).visibility = View.INVISIBLE
                }

            })
            it.start()
        }
    }

    /**
     * Notify the completion callback and set the spinner back to its original position and size.
     */
    private fun finishSpin() {

        // The callback runs before the wheel is reset, so the caller sees the wheel still at its
        // fly-out position and size. Rotation is not reset.
        mOnSpinnerCompleted.invoke()

        rootView.findViewById<ImageView>(R.id.spinner).run {
            x = originalX
            y = originalY
            scaleY = 1f
            scaleX = 1f
        }
    }

    /**
     * Rotate the spinner to the winning segment, then show the congratulations text and the prize.
     */
    private fun showResult() {
        // Removing both listeners stops a second click from claiming again. animateEntrance checks
        // for this missing listener before it re-attaches one to the wheel.
        rootView.findViewById<ImageView>(R.id.spinner).setOnClickListener(null)

        rootView.findViewById<TextView>(R.id.spinnerButton).setOnClickListener(null)

        rootView.findViewById<TextView>(R.id.spinnerButton).visibility = View.GONE

        val rotationAnimation = createRotationAnimator()
        rotationAnimation.interpolator = AccelerateDecelerateInterpolator()
        rotationAnimation.addListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator?) {

            }

            // Once the wheel stops, it swaps in the congratulations text and prize description and
            // reveals the play button. The button keeps its layout label unless prizeShortName is
            // non-empty.
            override fun onAnimationEnd(animation: Animator?) {
                view.findViewById<GradientTextView>(R.id.wheelTextView).text = view.context
                        .getText(R.string.congratulations)
                view.findViewById<Button>(R.id.spinnerPlayButton).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.spinnerWinningText).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.spinnerWinningText).text = prizeDescription
                view.findViewById<TextView>(R.id.spinnerButton).visibility = View.INVISIBLE

                if (!TextUtils.isEmpty(spinnerModel.prizeShortName)) {
                    view.findViewById<Button>(R.id.spinnerPlayButton).text = spinnerModel.prizeShortName
                }
            }

            override fun onAnimationStart(animation: Animator?) {
                view.findViewById<TextView>(R.id.spinnerInfo).visibility = View.GONE
                view.findViewById<Button>(R.id.spinnerPlayButton).visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }
        })
        rotationAnimation.start()
    }

    /**
     * This function is responsible for spinner entry animation.
     */
    private fun animateEntrance() {

        // The button's translation is read here but not used later in this method.
        val originalPosition = rootView.findViewById<TextView>(R.id.spinnerButton).translationY

        // Slides the whole panel from a Y equal to its own height up to its laid-out Y, with an
        // overshoot bounce over 500 ms.
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(rootView, "Y", *floatArrayOf(rootView.height.toFloat(), rootView.y))
        animator.also {
            it.duration = 500
            it.interpolator = OvershootInterpolator()
            it.start()
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {

                    view.findViewById<TextView>(R.id.spinnerInfo).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.hook).visibility = View.VISIBLE
                    // Re-attaches the spinner click listener once the entrance has ended, unless the
                    // reward has already been claimed.
                    if (view.findViewById<TextView>(R.id.spinnerButton).hasOnClickListeners()) {
                        view.findViewById<ImageView>(R.id.spinner).setOnClickListener(this@SpinnerViewHolder)
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationStart(animation: Animator?) {

                }

            })
        }

        rootView.findViewById<GradientTextView>(R.id.wheelTextView).visibility = View.VISIBLE
        rootView.findViewById<ImageView>(R.id.spinnerOverlay).visibility = View.VISIBLE
        rootView.findViewById<ImageView>(R.id.spinner).visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.spinnerButton).visibility = View.VISIBLE
        rootView.findViewById<ImageView>(R.id.hook).visibility = View.VISIBLE
    }


    /**
     * Change the alpha of the anchor.
     * @param visible True if setting the alpha to 1f i.e visible and vice versa.
     */
    private fun setAnchorAlpha(visible: Boolean) {
        anchor.alpha = if (visible) 1f else 0f
    }

    /**
     * Initialize the spinner layout.
     */
    private fun initSpinnerLayout() {
        val spinner = rootView.findViewById<ImageView>(R.id.spinner)
        // Measured before the scale and move animations read them; they are integers, so the
        // halving in createSpinAnimatorSet truncates.
        spinnerWidth = spinner.measuredWidth
        spinnerHeight = spinner.measuredHeight
        // Example: anchor height 60 and wheel height 300 give scaleRatio 0.2.
        scaleRatio = anchor.height.toFloat() / spinner.height
        originalX = spinner.x
        originalY = spinner.y
        // The wheel image is loaded here, after layout, so it appears as the entrance starts.
        Glide.with(spinner.context)
                .load(spinnerModel.spinnerImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(spinner)

        Log.i(logTag, "original X Y : $originalX : $originalY , ancher x y ${anchor.x} : ${anchor.y}")

        spinner.invalidate()
    }

    /**
     * Create the rotation animation that lands the spinner on the correct segment.
     */
    private fun createRotationAnimator(): Animator {
        // 6480 degrees is 18 full turns. Example: segmentAngle 90 gives 6390, which ends at 270
        // degrees, the segment-one mark turned back by 90 degrees.
        val totalRotation: Float = 6480f - segmentAngle
        val rotation: ObjectAnimator = ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.spinner), "Rotation", *floatArrayOf(0.0f, totalRotation))
        // The spin lasts 4000 ms, eased in and out by the interpolator set in showResult.
        rotation.duration = 2000L * 2
        return rotation
    }

    /**
     * Log the claim, show the result and report the spinner success to the server.
     */
    private fun claimSpinnerReward() {
        // Both events are logged before the animation starts.
        Analytics.logEvent("SPINNER_ROTATION_START")
        Analytics.logEvent("Spinner_Award_Claimed")
        // The result is shown at once, without waiting for the server; all three response handlers
        // are empty, so the UI ignores whether the report succeeds.
        showResult()
        ApiModule.getApiService().putSpinnerSuccess()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseCodeObserver<EmptyResponseModel>(CompositeDisposable()) {
                    override fun onSuccess(t: EmptyResponseModel?) {
                    }

                    override fun onNetworkError(e: Throwable?) {
                    }

                    override fun onServerError(e: Throwable?, responseCode: Int) {
                    }
                })
    }


    /**
     * An event handler for clicks on the spinner, its buttons and the status view's close icon.
     *
     * @param view clicked view.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // The wheel and its button share one handler, so clicking either one claims the
            // reward.
            R.id.spinner, R.id.spinnerButton -> {
                claimSpinnerReward()
            }

            R.id.spinnerPlayButton -> {
                // With no deep link, the wheel flies to the anchor and finishSpin runs when that
                // animation ends. With a deep link, the link is opened and finishSpin runs at
                // once, skipping the fly-out.
                if (TextUtils.isEmpty(spinnerModel.deepLink)) {
                    playSpinAnimation()
                } else {
                    AppLinksUtils.handleUrl(rootView.context, spinnerModel.deepLink)
                    finishSpin()
                }
            }

            // This click comes only from the close icon wired in showStatusView.
            R.id.crossIcon -> {
                statusView.visibility = View.GONE
            }
        }
    }

    /**
     * Create spinner click animation.
     */
    private fun createSpinAnimatorSet(): Animator {

        // 180000 degrees is 500 turns packed into one second, a blur rather than a readable spin;
        // all five animators run together for 1000 ms.
        val rotation: ObjectAnimator = ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.spinner),
                "Rotation", *floatArrayOf(0.0f, 180000f))
                .also {
                    it.duration = 1000
                    it.interpolator = AccelerateDecelerateInterpolator()
                }

        val scaleUpAnimationX = ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.spinner), "scaleX", *floatArrayOf(1f, scaleRatio)).apply {
            duration = 1000
        }

        val scaleUpAnimationY = ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.spinner), "scaleY", *floatArrayOf(1f, scaleRatio)).apply {
            duration = 1000
        }

        val margin = rootView.context.resources.getDimensionPixelOffset(R.dimen.margin_15)
        // The target X is the anchor's X minus half the measured wheel width, plus the margin
        // dimension. Example: anchor X 900 and width 301 give 900 - 150 + margin.
        val spinnerTranslateX = ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.spinner), "X", *floatArrayOf(originalX, anchor.getX() - spinnerWidth / 2 + margin)).apply {
            duration = 1000
        }

        val spinnerTranslateY = ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.spinner), "Y", *floatArrayOf(originalY, anchor.getY() - spinnerHeight / 2 + margin)).apply {
            duration = 1000
        }

        return AnimatorSet().also {
            it.playTogether(rotation, scaleUpAnimationX, scaleUpAnimationY, spinnerTranslateX, spinnerTranslateY)
        }
    }

    /**
     * Fills the status card with the prize, its description and a claimed or not-claimed line,
     * then starts a countdown to the next run.
     */
    fun showStatusView() {
        statusView.visibility = View.VISIBLE
        statusView.findViewById<TextView>(R.id.spinnerStatusDescription).text = spinnerModel.prizeDescription
        statusView.findViewById<TextView>(R.id.spinnerStatusWheelText).text = spinnerModel.prize
        statusView.findViewById<TextView>(R.id.spinnerStatusInfoText).text = if (!spinnerModel.isClaimed) statusView.context.getText(R.string.not_claimed_yet) else statusView.context.getText(R.string.already_claimed)
        statusView.findViewById<ImageView>(R.id.crossIcon)
                .setOnClickListener(this@SpinnerViewHolder)

        // nextRunTime is in seconds and server time in milliseconds, so the countdown length is in
        // milliseconds. Example: nextRunTime 1000 and server time 990000 give 10000 ms. A past run
        // time gives a negative length.
        Counter.Builder(spinnerModel.nextRunTime * 1000 - ServerTime.getServerTimeInMilliS())
                .setView(statusView.findViewById(R.id.spinnerStatusTimer))
                .build()
                .start()
    }
}

/*
 * Builds the referral screen. When the view is created it asks the API for referral items, sets up
 * the list adapter and wires the status and refer-now buttons. A successful response shows the
 * content, starts the entry animations, hides the status button when the referral count is not
 * positive, logs the count and passes the items to the adapter. Network and server errors show
 * error views whose retry action runs the load again. A click on status opens another screen
 * through ContainerActivity, and refer-now hands off to Constants.handleRefer with a listener that
 * switches between the progress and content views.
 */
package com.velvonix.tictokgame.referral

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.Analytics.AnalyticsEvents
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseLayoutFragment
import com.velvonix.tictokgame.data.model.Refer.ReferItemResponse
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.ui.Container.ContainerActivity
import com.velvonix.tictokgame.utls.Constants

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_referral.*

class ReferralFragment : BaseLayoutFragment(), View.OnClickListener {


    private lateinit var mAdapter: ReferralAdapter
    override val layoutId: Int get() {
        return R.layout.fragment_referral
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request runs on an IO thread and its result is posted to the main thread.
        // onViewCreated finishes first, so mAdapter is set by setupRecyclerView before
        // bindReferData uses it.
        loadReferItems()
        setupRecyclerView()
        referStatus.setOnClickListener(this)
        referNow.setOnClickListener(this)
    }

    private fun setupRecyclerView() {
        // The adapter uses the default showStatus of false, so completed offers are never dimmed
        // on this screen.
        mAdapter = ReferralAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
    }

    private fun loadReferItems() {
        // The progress view stays up until one of the three callbacks below replaces it.
        showProgressView()
        mApiService.getReferItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ResponseCodeObserver<ReferItemResponse>(disposable) {
                    override fun onSuccess(value: ReferItemResponse) {
                        showContentView()
                        bindReferData(value.referModel)
                    }

                    override fun onNetworkError(e: Throwable?) {
                        // Retry calls loadReferItems again, which shows the progress view and
                        // subscribes to a new request.
                        showNetworkErrorView(View.OnClickListener { loadReferItems() })
                    }

                    override fun onServerError(e: Throwable?, code: Int) {
                        showServerErrorView(View.OnClickListener { loadReferItems() })
                    }

                })
    }

    private fun bindReferData(model: ReferItemResponse.ReferModel) {
        animateViews()
        // A count of zero or less hides the status button. Nothing here makes it visible again.
        if(model.referralCount<=0){
            //Hide the Status button
            referStatus.visibility = View.GONE
        }
        val bundle = Bundle()
        // The count is logged as a string under the key "Value", so a count of 3 is sent as "3".
        bundle.putString("Value", model.referralCount.toString())
        Analytics.logEvent("Refer_Count",bundle)
        mAdapter.setData(model.referItems)
    }

    private fun animateViews() {
        // This works on the fragment's root view, so it relies on the response arriving while that
        // view still exists.
        with(view!!) {
            Glide.with(this@ReferralFragment).load(R.drawable.ic_refer_mobile).into(findViewById<ImageView>(R.id.mainImageView))
            val viewList: List<View> = listOf(findViewById<ImageView>(R.id.mainImageView),
                    findViewById<TextView>(R.id.referStatus),
                    findViewById<TextView>(R.id.referNow))

            val set = AnimatorSet()

            val list: MutableList<Animator> = mutableListOf()
            for (i in viewList) {
                list.add(fadeInAnimation(i))
            }

            // The main image and both buttons fade in at the same time, each over 2000 ms.
            set.playTogether(list)

            // The share icons slide in one after another in this order: 4, 5, 6, 7, 3, 2, 1. At
            // 250 ms each, the chain takes about 1750 ms and runs alongside the 2000 ms fade.
            val sequentialList = listOf(

                    findViewById<ImageView>(R.id.shareOption4),
                    findViewById<ImageView>(R.id.shareOption5),
                    findViewById<ImageView>(R.id.shareOption6),
                    findViewById<ImageView>(R.id.shareOption7),
                    findViewById<ImageView>(R.id.shareOption3),
                    findViewById<ImageView>(R.id.shareOption2),
                    findViewById<ImageView>(R.id.shareOption1)
            )
            val itemsAnimations: MutableList<Animator> = mutableListOf()
            for (i in sequentialList) {
                // getTranslationAnimation hides each icon right away, so an icon stays invisible
                // until its turn in the sequence comes.
                itemsAnimations.add(getTranslationAnimation(i))
            }
            val setSequential = AnimatorSet()
            setSequential.playSequentially(itemsAnimations)

            val combinedSet = AnimatorSet()
            combinedSet.playTogether(set, setSequential)
            combinedSet.start()
        }

    }

    private fun fadeInAnimation(view: View): ObjectAnimator {
        // ObjectAnimator capitalizes the property name when it looks up the setter, so "Alpha"
        // reaches setAlpha just as "alpha" would.
        val anim = ObjectAnimator.ofFloat(view, "Alpha", 0f, 1f)
        anim.duration = 2000
        return anim
    }

    private fun getTranslationAnimation(view: View): ObjectAnimator {
        view.visibility = View.INVISIBLE
        // The view starts 1000 px below its place, and the overshoot interpolator carries it
        // slightly past 0 before it settles.
        val anim = ObjectAnimator.ofFloat(view, "translationY", 1000f, 0f)
        anim.interpolator = OvershootInterpolator()
        anim.duration = 250
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            // The view shows only when its own slide begins, after the icons ahead of it have
            // finished.
            override fun onAnimationStart(animation: Animator?) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

        })
        return anim
    }

    override fun onClick(v: View?) {
        // Ids are compared through the com.cydeno.games R class. A click from any other view does
        // nothing.
        when (v?.id) {
            com.cydeno.games.R.id.referStatus -> {
                Analytics.logEvent("Referral_Status_Clicked")
                ContainerActivity.startActivity(context, ContainerActivity.FragmentTag.REFFER_STATUS_FRAGMENT)
            }
            com.cydeno.games.R.id.referNow -> {
                Analytics.logEvent(AnalyticsEvents.CommonEvents.REFER_NOW_CLICKED)
                // showProgress and hideProgress map the refer flow's progress onto this fragment's
                // progress and content views.
                Constants.handleRefer(activity,object : Constants.ProgressListener{
                    override fun showProgress() {
                        showProgressView()
                    }

                    override fun hideProgress() {
                        showContentView()
                    }

                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

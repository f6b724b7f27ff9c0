/*
 * Builds and shows an update dialog for an ApkInfoModel in one of two modes chosen at
 * construction. In the default mode the dialog cannot be cancelled by back or outside touch, and
 * its button calls Constants.redirectToPlayStore. In gold-promo mode it subscribes to the progress
 * and status publishers of ApkDownloaderHelper and reveals the install button only after a
 * completed status arrives. showDialog inflates a fresh view each time, starts a looping rocket
 * animation and registers this object as click and dismiss listener. Dismissal clears
 * subscriptions and cancels the animation.
 */
package com.velvonix.tictokgame.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.ApkInfoModel
import com.velvonix.tictokgame.util.downloader.ApkDownloaderHelper
import com.velvonix.tictokgame.utls.Constants

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class UpdateDialogViewHolder(private var context:Context, private val forGoldPromo: Boolean = false): android.content.DialogInterface.OnDismissListener, View.OnClickListener {

    private var dialog: AlertDialog? = null
    /**
     * Both subjects come from ApkDownloaderHelper; a BehaviorSubject replays its latest value on
     * subscribe, so the dialog shows the current state at once.
     */
    private var downloadStatus: BehaviorSubject<ApkDownloaderHelper.Companion.DOWNLOAD_STATUS>? = null
    private var downloadProgress: BehaviorSubject<Int>? = null

    private var dialogView: View? = null
    private var apkInfo: ApkInfoModel? = null
    private var animatorSet:AnimatorSet? = null
    /**
     * Cleared with clear() rather than dispose(), so the container stays usable and a later
     * showDialog can add new subscriptions.
     */
    private val disposables = CompositeDisposable()

    fun isForGoldPromo():Boolean = forGoldPromo

    fun showDialog(model: ApkInfoModel){
        // Replaces any visible dialog; the view, dialog and animation are rebuilt below.
        if(dialog?.isShowing == true) dialog?.dismiss()
        this.apkInfo = model
        dialogView = LayoutInflater.from(context).inflate(com.velvonix.tictokgame.R.layout.layout_update_dialog,null, false)
        val builder = android.support.v7.app.AlertDialog.Builder(context)
        builder.setView(dialogView)
        dialog = builder.create()
        val dimen = context.resources.getDimensionPixelSize(com.velvonix.tictokgame.R.dimen.update_dialog_width)
        val params = WindowManager.LayoutParams()
        // create() has already run, so a window is expected; a null one throws here.
        val window = dialog!!.window!!
        params.copyFrom(window.attributes)
        params.width = dimen
        params.height = WindowManager.LayoutParams.WRAP_CONTENT

        if(forGoldPromo) {
            dialogView?.findViewById<TextView>(R.id.adsView)?.visibility = View.VISIBLE
        }else{
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
        }

        dialog?.show()

        // The params were copied from the window before show() and are applied only after it, with
        // the width from R.dimen.update_dialog_width and wrap-content height.
        dialog!!.window!!.setAttributes(params)
        dialog?.setOnDismissListener(this)
        // Progress values are treated as percentages, so the bar's range is 0 to 100.
        dialogView?.findViewById<ProgressBar>(com.velvonix.tictokgame.R.id.progressBar)?.max = 100
        dialogView?.findViewById<Button>(com.velvonix.tictokgame.R.id.button)?.visibility = View.GONE
        // The "later" link appears only for optional updates in the default mode; a forced
        // default-mode dialog has no user path to dismissal.
        if(!model.isForceUpdate && !forGoldPromo) {
            dialogView?.findViewById<TextView>(com.velvonix.tictokgame.R.id.lateText)?.let {
                it.setOnClickListener(this)
                it.visibility = View.VISIBLE
            }
        }

        // In promo mode the button stays hidden (set GONE above) until the status subscriber sees
        // a completed download.
        if(forGoldPromo){
            subscribeDownloadUpdates()
        }else{
            dialogView?.findViewById<TextView>(com.velvonix.tictokgame.R.id.downloadPercentange)?.visibility = View.INVISIBLE
            dialogView?.findViewById<ProgressBar>(com.velvonix.tictokgame.R.id.progressBar)?.visibility = View.INVISIBLE
            dialogView?.findViewById<TextView>(com.velvonix.tictokgame.R.id.downloadText)?.visibility = View.INVISIBLE
            dialogView?.findViewById<Button>(com.velvonix.tictokgame.R.id.button)?.visibility = View.VISIBLE
            dialogView?.findViewById<Button>(com.velvonix.tictokgame.R.id.button)?.setOnClickListener(this)
        }

        startRocketAnimation()

        if(forGoldPromo){
            dialogView?.findViewById<TextView>(R.id.adsView)?.visibility = View.VISIBLE
            dialogView?.findViewById<TextView>(R.id.textView13)?.text = context.getText(R.string.install_cydeno_gold)
            dialogView?.findViewById<TextView>(R.id.textView14)?.text = context.getText(R.string.install_cydeno_gold_message)
        }

    }

    /**
     * The rocket container slides from 200 px below to its place over one second, then the
     * shadow's alpha pulses and the rocket wobbles between -10 and 10 px, both repeating without
     * end.
     */
    private fun startRocketAnimation(){
        dialogView?.apply {
            val anim1: ObjectAnimator = ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.rocketContainer), View.TRANSLATION_Y, 200f, 0f)
            anim1.duration = 1000

            val anim2: ObjectAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.rocketShadow), View.ALPHA, 1.0f, 0.3f, 1.0f)
            anim2.repeatMode = ValueAnimator.RESTART
            anim2.repeatCount = ValueAnimator.INFINITE
            anim2.duration = 1000

            val anim4: ObjectAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.rocket), View.TRANSLATION_X, 0f, -10f, 10f,0f)

            anim4.repeatMode = ValueAnimator.RESTART
            anim4.repeatCount = ValueAnimator.INFINITE
            anim4.duration = 1000

            val set2 = AnimatorSet()
            set2.playTogether(anim2,anim4)

            // Kept in a field because the infinite repeats never finish on their own; onDismiss
            // cancels it.
            animatorSet = AnimatorSet()
            animatorSet?.playSequentially(anim1,set2)
            animatorSet?.start()
        }

    }

    private fun subscribeDownloadUpdates(){

        downloadProgress = ApkDownloaderHelper.getDownloadProgressPublisher()
        downloadStatus = ApkDownloaderHelper.getDownloadStatusPublisher()

        // Each emitted value updates both the label and the bar, e.g. 42 gives the text "42%" and
        // progress 42 of 100.
        val progressDis = downloadProgress?.subscribe {integer ->

            dialogView?.findViewById<TextView>(com.velvonix.tictokgame.R.id.downloadPercentange)?.text = "$integer%"
            dialogView?.findViewById<ProgressBar>(com.velvonix.tictokgame.R.id.progressBar)?.progress = integer

        }

        // Only the completed status shows the finished text and wires the button; every other
        // status shows the downloading text.
        val statusDis = downloadStatus!!.subscribe { download_status ->
            if (download_status == ApkDownloaderHelper.Companion.DOWNLOAD_STATUS.COMPELTED) {
                dialogView?.findViewById<TextView>(com.velvonix.tictokgame.R.id.downloadText)?.text = context.getText(com.velvonix.tictokgame.R.string.downloading_completed)
                dialogView?.findViewById<Button>(com.velvonix.tictokgame.R.id.button)?.visibility = View.VISIBLE
                dialogView?.findViewById<Button>(com.velvonix.tictokgame.R.id.button)?.setOnClickListener(this)

            } else {
                dialogView?.findViewById<TextView>(com.velvonix.tictokgame.R.id.downloadText)?.text = context.getText(com.velvonix.tictokgame.R.string.downloading)
            }

        }

        // Both subscriptions are collected so onDismiss can release them together.
        statusDis?.let{dis ->
            disposables.add(dis)
        }

        progressDis?.let { dis ->
            disposables.add(dis)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Stops UI updates from the shared publishers once the dialog is gone.
        disposables.clear()
        animatorSet?.cancel()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // In promo mode the button installs the downloaded APK described by apkInfo, which
            // showDialog sets; otherwise it calls the store redirect.
            com.cydeno.games.R.id.button ->{
                if(forGoldPromo)
                    ApkDownloaderHelper.installApk(apkInfo!!)
                else
                    Constants.redirectToPlayStore(context)
            }
            // Dismissing here triggers onDismiss, which cleans up subscriptions and the animation.
            com.cydeno.games.R.id.lateText ->{
                dialog?.let {
                    it.dismiss()
                }
            }
        }

    }
}

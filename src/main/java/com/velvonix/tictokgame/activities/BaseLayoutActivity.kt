/*
 * Gives activities a shared shell layout holding the screen's own content plus progress, server
 * error and network error views. setContentView(Int) inflates the shell, places the requested
 * layout inside main_container and then runs ButterKnife binding. The show methods then switch
 * between the four views, so they can only run after that call has built the shell.
 */
package com.velvonix.tictokgame.activities

import android.view.View
import android.widget.RelativeLayout

import butterknife.ButterKnife

import com.crashlytics.android.Crashlytics
import com.paytm.pgsdk.Log
import com.velvonix.tictokgame.R

abstract class BaseLayoutActivity : BaseActivity() {

    /**
     * Passing this as the layout id builds the shell with an empty main_container.
     */
    protected val NONE = 0

    /**
     * Each show method makes exactly one of the four shell views VISIBLE and sets the other three
     * to GONE, so every call fully replaces the previous state.
     */
    fun showProgressView() {
        val contentView = findViewById<RelativeLayout>(R.id.main_container)
        contentView.visibility = View.GONE

        val progressView = findViewById<View>(R.id.progress_view)
        progressView.visibility = View.VISIBLE

        val serverErrorView = findViewById<View>(R.id.server_error_view)
        serverErrorView.visibility = View.GONE

        val networkErrorView = findViewById<View>(R.id.network_error_view)
        networkErrorView.visibility = View.GONE
    }

    fun showContentView() {
        val contentView = findViewById<RelativeLayout>(R.id.main_container)
        contentView.visibility = View.VISIBLE

        val progressView = findViewById<View>(R.id.progress_view)
        progressView.visibility = View.GONE

        val serverErrorView = findViewById<View>(R.id.server_error_view)
        serverErrorView.visibility = View.GONE

        val networkErrorView = findViewById<View>(R.id.network_error_view)
        networkErrorView.visibility = View.GONE
    }

    fun showNetworkErrorView(clickListener: View.OnClickListener?) {
        val contentView = findViewById<RelativeLayout>(R.id.main_container)
        contentView.visibility = View.GONE

        val progressView = findViewById<View>(R.id.progress_view)
        progressView.visibility = View.GONE

        val serverErrorView = findViewById<View>(R.id.server_error_view)
        serverErrorView.visibility = View.GONE

        val networkErrorView = findViewById<View>(R.id.network_error_view)
        networkErrorView.visibility = View.VISIBLE
        // The retry button is looked up inside the network error view because the server error
        // view also holds a view with the retry id.
        val errorViewRetryButton = findViewById<View>(R.id.network_error_view).findViewById<View>(R.id.retry) as View
        // With a null listener the button keeps whatever listener an earlier call set.
        clickListener?.let {
            errorViewRetryButton.setOnClickListener(clickListener)
        }
    }

    fun showServerErrorView(clickListener: View.OnClickListener?) {
        val contentView = findViewById<RelativeLayout>(R.id.main_container)
        contentView.visibility = View.GONE

        val progressView = findViewById<View>(R.id.progress_view)
        progressView.visibility = View.GONE

        val serverErrorView = findViewById<View>(R.id.server_error_view)
        serverErrorView.visibility = View.VISIBLE

        val networkErrorView = findViewById<View>(R.id.network_error_view)
        networkErrorView.visibility = View.GONE

        val errorViewRetryButton = findViewById<View>(R.id.server_error_view).findViewById<View>(R.id.retry) as View

        clickListener?.let {
            errorViewRetryButton.setOnClickListener(clickListener)
        }
    }

    /**
     * This overload passes the view straight through, without the shell, so the show methods
     * cannot find their views after it.
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)
        Log.i("Tester", "setContentView with view = ")
    }

    override fun setContentView(layoutResID: Int) {
        Log.i("Tester", "layoutResID view = $layoutResID")
        // The shell layout is set whatever id is passed, and the requested layout goes inside its
        // main_container.
        super.setContentView(R.layout.layout_base_container)
        if (layoutResID != NONE) {
            val activityContainer = findViewById<RelativeLayout>(R.id.main_container)
            Log.i("Tester", "activityContainer id = " + R.id.main_container)
            // Inflating against the container with attachToRoot false gives the child the
            // container's layout params without adding it yet; addView below attaches it.
            val view = layoutInflater.inflate(layoutResID, activityContainer, false)
            // If the shell has no main_container, the error is reported to Crashlytics and the
            // activity closes instead of going on.
            if (activityContainer == null) {
                Crashlytics.logException(Exception("Activity container null"))
                finish()
                return
            }
            activityContainer.addView(view)
            Log.i("Tester", "activityContainer view = " + activityContainer.id)
            Log.i("Tester", "layout view = ${view.id}")
        } else {
            Log.i("Tester", "layout resIdNull")
        }
        // Binding runs last, so ButterKnife sees both the shell views and the inflated screen
        // layout.
        ButterKnife.bind(this)
    }
}

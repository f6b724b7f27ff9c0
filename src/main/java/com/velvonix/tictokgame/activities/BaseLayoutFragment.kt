/*
 * Gives fragments the same shell as the activity version: a container layout whose main_container
 * holds the fragment's layoutId, next to progress and error views. onCreateView builds that tree
 * and binds it to LayoutBaseContainerBinding, and updateUiState maps a BaseViewModel.UI_STATE to
 * one of the show methods. Those methods go through requireView, so they work only while the
 * fragment's view exists.
 */
package com.velvonix.tictokgame.activities

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.velvonix.tictokgame.Base.BaseFragment
import com.velvonix.tictokgame.Base.viewModel.BaseViewModel
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule
import com.velvonix.tictokgame.data.remote.retrofit.ApiService
import com.velvonix.tictokgame.databinding.LayoutBaseContainerBinding

abstract class BaseLayoutFragment : BaseFragment() {
    /**
     * Set in onCreateView; reading mainView before then throws because the property is still
     * uninitialised.
     */
    private lateinit var mBaseBinding: LayoutBaseContainerBinding

    /**
     * Filled in onCreate, so it is ready before onCreateView and any later lifecycle step.
     */
    lateinit var mApiService: ApiService

    protected val NONE = 0

    abstract val layoutId: Int

    /**
     * Returns the root of the inflated layoutId, or null when layoutId was NONE and the container
     * is empty.
     */
    val mainView: View?
        get() = mBaseBinding.mainContainer.getChildAt(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mApiService = ApiModule.getApiService()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The shell is inflated with no parent, so its root takes no layout params from the
        // fragment's container.
        val view = layoutInflater.inflate(R.layout.layout_base_container, null)
        if (layoutId != NONE) {
            val activityContainer = view.findViewById<View>(R.id.main_container) as RelativeLayout
            // attachToRoot true adds the fragment layout to main_container at once, making it
            // child 0 for mainView.
            layoutInflater.inflate(layoutId, activityContainer, true)
        }
        // Binding the already inflated tree gives typed access to the shell views without
        // inflating again.
        mBaseBinding = DataBindingUtil.bind<LayoutBaseContainerBinding>(view)!!
        return view
    }

    /**
     * requireView throws IllegalStateException when the view is absent, for example after
     * onDestroyView.
     */
    fun showProgressView() {
        val contentView = requireView().findViewById<RelativeLayout>(R.id.main_container)
        contentView.visibility = View.GONE

        val progressView = requireView().findViewById<View>(R.id.progress_view)
        progressView.visibility = View.VISIBLE

        val serverErrorView = requireView().findViewById<View>(R.id.server_error_view)
        serverErrorView.visibility = View.GONE

        val networkErrorView = requireView().findViewById<View>(R.id.network_error_view)
        networkErrorView.visibility = View.GONE
    }

    fun showContentView() {
        val contentView = requireView().findViewById<RelativeLayout>(R.id.main_container)
        contentView.visibility = View.VISIBLE

        val progressView = requireView().findViewById<View>(R.id.progress_view)
        progressView.visibility = View.GONE

        val serverErrorView = requireView().findViewById<View>(R.id.server_error_view)
        serverErrorView.visibility = View.GONE

        val networkErrorView = requireView().findViewById<View>(R.id.network_error_view)
        networkErrorView.visibility = View.GONE
    }

    /**
     * Unlike the server error variant, this one needs a non-null listener and always sets it on
     * the retry button.
     */
    fun showNetworkErrorView(clickListener: View.OnClickListener) {
        val contentView = requireView().findViewById<RelativeLayout>(R.id.main_container)
        contentView.visibility = View.GONE

        val progressView = requireView().findViewById<View>(R.id.progress_view)
        progressView.visibility = View.GONE

        val serverErrorView = requireView().findViewById<View>(R.id.server_error_view)
        serverErrorView.visibility = View.GONE

        val networkErrorView = requireView().findViewById<View>(R.id.network_error_view)
        networkErrorView.visibility = View.VISIBLE
        val errorViewRetryButton = requireView().findViewById<View>(R.id.network_error_view).findViewById<View>(R.id.retry) as View
        errorViewRetryButton.setOnClickListener(clickListener)
    }

    fun showServerErrorView(clickListener: View.OnClickListener?) {
        val contentView = requireView().findViewById<RelativeLayout>(R.id.main_container)
        contentView.visibility = View.GONE

        val progressView = requireView().findViewById<View>(R.id.progress_view)
        progressView.visibility = View.GONE

        val serverErrorView = requireView().findViewById<View>(R.id.server_error_view)
        serverErrorView.visibility = View.VISIBLE

        val networkErrorView = requireView().findViewById<View>(R.id.network_error_view)
        networkErrorView.visibility = View.GONE

        val errorViewRetryButton = requireView().findViewById<View>(R.id.server_error_view).findViewById<View>(R.id.retry) as View
        clickListener?.let {
            errorViewRetryButton.setOnClickListener(clickListener)
        }
    }

    /**
     * Both error states wrap onRetry in a new listener, so tapping retry calls the lambda from the
     * latest call; for example NETWORK_ERROR shows the network view with that retry wired up.
     */
    fun updateUiState(uiState: BaseViewModel.UI_STATE, onRetry: () -> Unit) {
        when (uiState) {
            BaseViewModel.UI_STATE.PROGRESS -> {
                showProgressView()
            }

            BaseViewModel.UI_STATE.CONTENT -> {
                showContentView()
            }
            BaseViewModel.UI_STATE.NETWORK_ERROR -> {
                showNetworkErrorView(View.OnClickListener { onRetry() })
            }
            BaseViewModel.UI_STATE.SERVER_ERROR -> {
                showServerErrorView(View.OnClickListener { onRetry() })
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

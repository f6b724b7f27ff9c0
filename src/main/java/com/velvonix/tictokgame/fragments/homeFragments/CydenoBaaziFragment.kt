/*
 * Shows a two-column grid of games from a remotely fetched configuration, together with a demo
 * video area. loadConfig fetches the config on an IO thread and, back on the main thread, passes
 * it to setupGameList, which prepares the video downloader and fills the grid. Network or server
 * failures show an error view whose tap retries the fetch. The mDownload flag is set once the
 * downloader reports completion, and refreshVideo uses it to choose between playing the local file
 * and showing a thumbnail. The lifecycle and visibility callbacks start or release the video as
 * the page is resumed, paused, shown or hidden, and tapping any game bumps a capped preference
 * counter and shows a lock dialog.
 */
package com.velvonix.tictokgame.fragments.homeFragments

import android.graphics.Rect
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseLayoutFragment
import com.velvonix.tictokgame.adapter.BaaziListAdapter
import com.velvonix.tictokgame.data.model.tournament.TournamentModel
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.model.winzobaazi.CydenoBaaziConfig
import com.velvonix.tictokgame.util.downloader.DownloadManager
import com.velvonix.tictokgame.util.downloader.Downloader
import com.velvonix.tictokgame.utls.Constants

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CydenoBaaziFragment : BaseLayoutFragment() {
    /**
     * Layout resource this fragment supplies to BaseLayoutFragment.
     */
    override val layoutId: Int get() {
        return R.layout.fragment_winzobaazi
    }

    private val TAG = CydenoBaaziFragment::class.java.simpleName
    lateinit var mAdapter: BaaziListAdapter
    lateinit var mBaaziModel: CydenoBaaziConfig
    /**
     * Set to true only by the download-state subscription in prepareVideo when the status is
     * COMPLETED; onResume and setUserVisibleHint pass it to refreshVideo to choose between playing
     * the file and showing a thumbnail.
     */
    var mDownload: Boolean = false

    var mModel: TournamentModel? = null
    /**
     * Created once in prepareVideo; playVideo reads its download location, so playVideo must not
     * run before prepareVideo has assigned it.
     */
    private lateinit var mDownloader: Downloader
    /**
     * Cap compared against the stored preference counter in both isVideoAllowed and onItemClick.
     */
    private val maxVideoCount = 5

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadConfig()
    }

    override fun onResume() {
        Log.i(TAG,"onresume called")
        super.onResume()
        // Refreshes only when this page is the visible one; setUserVisibleHint covers visibility
        // changes that arrive after resume.
        if (userVisibleHint) refreshVideo(mDownload)
    }

    override fun onPause() {
        Log.i(TAG,"onpause called")
        super.onPause()
        releaseVideo()
    }

    override fun onStart() {
        Log.i(TAG,"onStart called")
        super.onStart()
    }

    /**
     * This may be called before or after resume; the early return leaves the not-yet-resumed case
     * to onResume, so video work only runs on a resumed fragment.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.i(TAG,"setUserVisibleHint $isVisibleToUser")
        if (!isResumed) return
        if (isVisibleToUser && isResumed) {
            refreshVideo(mDownload)
        } else {
            releaseVideo()
        }
    }

    override fun onStop() {
        Log.i(TAG,"onStop called")
        super.onStop()
    }

    private fun releaseVideo() {
        // The safe call makes this a no-op when the view is already gone; clearing the background
        // also drops any thumbnail set by loadThumbnail.
        view?.findViewById<VideoView>(R.id.baazi_demo_vid)?.run {
            stopPlayback()
            background = null
        }
    }

    /**
     * Three outcomes: allowed and downloaded plays the local file with no background; allowed but
     * not downloaded shows the thumbnail as the view background; not allowed hides the view
     * entirely.
     */
    private fun refreshVideo(isDownloaded: Boolean) {
        if (isVideoAllowed()) {
            if (isDownloaded) {
                playVideo()
                requireView().findViewById<VideoView>(R.id.baazi_demo_vid).background =
                    null
            } else loadThumbnail()
        } else requireView().findViewById<VideoView>(R.id.baazi_demo_vid).visibility =
            View.GONE
    }

    // Both checks are evaluated, but the result is always false, so the demo video stays disabled
    private fun isVideoAllowed() =
            (mPref.baaziVideoCount.toInt() <= maxVideoCount).run { false } || Constants.isPreMarshmallowDevice().run { false }

    private fun loadThumbnail() {
        // Both target sizes fall back to 0 when the fragment has no context.
        var targetHeight = context?.resources?.getDimensionPixelOffset(R.dimen.margin_150) ?: 0
        var targetWidth = context?.resources?.getDimensionPixelOffset(R.dimen.margin_360) ?: 0
        Glide.with(context).load(R.drawable.baazi_video_thumnail).into(object :
            SimpleTarget<GlideDrawable>(targetWidth, targetHeight) {
            override fun onResourceReady(
                resource: GlideDrawable?,
                glideAnimation: GlideAnimation<in GlideDrawable>?
            ) {
                // Glide delivers asynchronously, so the fragment may be detached by then, and
                // requireView throws IllegalStateException when there is no view.
                if (!isAdded) return
                requireView().findViewById<VideoView>(R.id.baazi_demo_vid).background =
                    resource
            }
        })
    }

    private fun playVideo() {
        val mMediacontroller = MediaController(context)
        mMediacontroller.hide()
        Log.d("Downloader", "DownloadVideo " + mDownloader.getDownloadLocation().absolutePath)
        requireView().findViewById<VideoView>(R.id.baazi_demo_vid).run {
            // setAudioFocusRequest exists from API 26; AUDIOFOCUS_NONE lets the muted demo play
            // without requesting audio focus.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
            }
            setBackgroundResource(0)
            setVideoPath(mDownloader.getDownloadLocation().absolutePath)
            requestFocus()
            start()
            // These settings apply to the MediaPlayer once it is prepared: the clip plays once and
            // muted.
            setOnPreparedListener {
                it.isLooping = false
                it.setVolume(0f, 0f)
            }
        }
    }

    private fun loadConfig() {
        // Each retry from an error view comes back here and shows the progress view again.
        showProgressView()
        mApiService.cydenoBaaziConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseCodeObserver<CydenoBaaziConfig>(disposable) {
                override fun onSuccess(model: CydenoBaaziConfig?) {
                    mBaaziModel = model!!
                    setupGameList(model)
                    showContentView()
                }

                // Both error handlers pass a listener that reruns loadConfig, so a retry repeats
                // the whole fetch and setup.
                override fun onNetworkError(e: Throwable?) {
                    showNetworkErrorView(View.OnClickListener { loadConfig() })
                }

                override fun onServerError(e: Throwable?, code: Int) {
                    showServerErrorView(View.OnClickListener { loadConfig() })
                }
            })
    }

    private fun setupGameList(config: CydenoBaaziConfig) {
        val list = config.getmGames()
        val spanCount = 2 // 2 columns
        val spacing = resources.getDimensionPixelSize(R.dimen.margin_6)
        // The video is prepared before the grid is built; prepareVideo ends with refreshVideo,
        // which needs the fragment's view to exist.
        prepareVideo(config)
        val layoutManager = GridLayoutManager(context, spanCount)
        mAdapter = BaaziListAdapter { onItemClick(it) }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            this.layoutManager = layoutManager
            this.adapter = mAdapter
            addItemDecoration(GridSpacingItemDecoration(spanCount, spacing))
            // Disables the list's own nested scrolling, leaving scrolling to an enclosing scroll
            // container.
            isNestedScrollingEnabled = false
        }
        mAdapter.setData(list)
    }

    private fun getVideoFileName() = "cydeno-baazi-banner-video.mp4"

    private fun prepareVideo(config: CydenoBaaziConfig) {
        Log.d("VideoLink", "value VideoLink ${config.getmBaaziVideoUrl()}")
        // The downloader is built only on the first call, so a later config with a different URL
        // keeps the original downloader and file name.
        if (!::mDownloader.isInitialized)
            mDownloader = Downloader(
                AppApplication.getInstance(),
                config.getmBaaziVideoUrl(),
                getVideoFileName()
            )
        if (isVideoAllowed()) {
            mDownloader.downloadFile()
            // The subscription is kept in disposable with the fragment's other subscriptions; it
            // only flips mDownload and does not start playback itself, which waits for the next
            // refreshVideo.
            disposable.add(
                mDownloader.downloadState.subscribe {
                    if (it == DownloadManager.DOWNLOAD_STATUS.COMPLETED) mDownload = true
                }
            )
        } else mDownloader.removeDownloadedFile()
        // Runs immediately with whatever mDownload holds at this moment.
        refreshVideo(mDownload)
    }

    private fun onItemClick(position: Int) {
        // The counter grows only while it is at most maxVideoCount, so it tops out at 6: a value
        // of 5 becomes 6, and 6 stays 6.
        mPref.baaziVideoCount.run {
            if (this.toInt() <= maxVideoCount)  mPref.baaziVideoCount = this.toInt() + 1
        }
        showLockDialog()
    }

    private fun showLockDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_jackpot_lock, null, false)
        val btnOK = dialogView.findViewById<Button>(R.id.ok_button)
        val imageView = dialogView.findViewById<ImageView>(R.id.imageView)
        val title = dialogView.findViewById<TextView>(R.id.title)
        val message = dialogView.findViewById<TextView>(R.id.message)
        imageView.setImageResource(R.drawable.ic_winzobaazi_lock_big)
        title.text = getString(R.string.winzobaazi_lock_title)
        message.text = getString(R.string.winzobaazi_lock_message_new)
        btnOK.text = getString(R.string.ok)
        val alertDialog = AlertDialog.Builder(context!!).apply {
            setView(dialogView)
        }.create()
        alertDialog.show()
        // Dismissal is left to the OK button in the custom view, since the builder adds no buttons
        // of its own.
        btnOK.setOnClickListener { alertDialog.dismiss() }
    }

    /**
     * Splits spacing across the columns so each gap between columns equals spacing and the outer
     * edges get none.
     */
    class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount
            // Example with spanCount 2 and spacing 12: column 0 gets left 0 and right 12 − 12/2 =
            // 6; column 1 gets left 6 and right 12 − 24/2 = 0, so the middle gap is 6 + 6 = 12.
            outRect.left = spacing * column / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // Items in the first row get no top offset; each later row is separated from the one
            // above by spacing.
            if (position >= spanCount) outRect.top = spacing
        }
    }
}

/*
 * Downloads one game's zip archive with FileDownloader, reports progress and status through two
 * BehaviorSubjects, and unpacks the archive once the transfer completes. The companion builds both
 * the zip path and the extraction folder from gameType and gameVersion under the app's files
 * directory. GameDownloadManager reuses that zip path to check completion and to cache one helper
 * per path. downloadFile reports an existing download, clears a failed one, or starts a new task
 * whose listener feeds the publishers and starts extraction.
 */
package com.velvonix.tictokgame.util.downloader

import android.os.Build
import android.util.Log

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.data.Perferences.SharedPref
import com.velvonix.tictokgame.data.model.DealModelNew
import com.velvonix.tictokgame.util.Decompress
import com.velvonix.tictokgame.util.downloader.DownloadManager.DOWNLOAD_STATUS

import io.reactivex.subjects.BehaviorSubject

import java.io.File

class GameDownloadHelper(app: AppApplication, val model: DealModelNew) {

    private val sharedPref: SharedPref = app.sharedPref

    /**
     * Holds the latest percentage from 0 to 100, and as a BehaviorSubject it replays that value to
     * each new subscriber, so a screen subscribing mid-download sees current progress at once.
     */
    val downloadProgressPublisher: BehaviorSubject<Int> = BehaviorSubject.create()
    val downloadStatusPublisher: BehaviorSubject<DOWNLOAD_STATUS> = BehaviorSubject.create()

    companion object {
        private var downloadDirectory = "games"

        val TAG = GameDownloadHelper::class.java.simpleName

        private fun getDownloadDirectory(): String = downloadDirectory;

        fun getDownloadedLocation(model: DealModelNew): File {
            // For gameType A and gameVersion 2 this gives <filesDir>/games/A/2.zip; the extraction
            // folder below is the same path without the .zip suffix.
            val relativePath = "${getDownloadDirectory()}/${model.gameType}/${model.gameVersion}.zip"
            val path = File(AppApplication.getInstance().filesDir, relativePath)
            Log.i(TAG, "Path : ${path.path}")
            return path
        }

        fun getUnZipDownloadedLocation(model: DealModelNew): File {
            val relativePath = "${getDownloadDirectory()}/${model.gameType}/${model.gameVersion}"
            val path = File(AppApplication.getInstance().filesDir, relativePath)
            Log.i(TAG, "Path : ${path.path}")
            return path
        }

    }

    init {
        // Seeds both subjects so subscribers get 0 and NOT_STARTED immediately instead of waiting
        // for the first download event.
        downloadProgressPublisher.onNext(0)
        downloadStatusPublisher.onNext(DOWNLOAD_STATUS.NOT_STARTED)
    }

    fun downloadFile() {

        Log.i(TAG, "download called")
        val gameDownloadLocation = GameDownloadManager.getGameDownloadLocation(model);
        // FileDownloader's stored status for this url and path decides completion; when it is
        // complete, both publishers jump to the finished state and no task is created.
        if (GameDownloadManager.isGameDownloaded(model)) {
            downloadProgressPublisher.onNext(100)
            downloadStatusPublisher.onNext(DOWNLOAD_STATUS.COMPLETED)
            return
        } else {
            val status = FileDownloader.getImpl().getStatus(model.downloadUrl, getDownloadedLocation(model).path);
            // A failed earlier download leaves a partial file behind: remove it and report the error
            if (status == FileDownloadStatus.error){
                // If no file is left on disk, the error status is ignored and a fresh download
                // starts below.
                if (gameDownloadLocation.exists()){
                    gameDownloadLocation.delete()
                    downloadStatusPublisher.onNext(DOWNLOAD_STATUS.ERROR)
                    return
                }
            }
        }

        // On API level 22 and lower no task is created and nothing further is published, so
        // observers keep the last state they saw.
        if (Build.VERSION.SDK_INT > 22) {
            downloadStatusPublisher.onNext(DOWNLOAD_STATUS.STARTED)
            FileDownloader.getImpl().create(model.downloadUrl)
                    .setPath(gameDownloadLocation.path)
                    .setListener(createDownloadListener())
                    .start()
        }
    }

    private fun createDownloadListener(): FileDownloadListener {
        return object : FileDownloadListener() {
            override fun warn(task: BaseDownloadTask?) {

            }

            override fun completed(task: BaseDownloadTask?) {
                Log.i(TAG, "downloadCompleted")
                downloadProgressPublisher.onNext(100)
                downloadStatusPublisher.onNext(DOWNLOAD_STATUS.COMPLETED)
                // COMPLETED is published before unzipDownloadedFile is invoked, so observers hear
                // of completion before extraction begins.
                unzipDownloadedFile()
            }

            override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                Log.i(TAG, "Downloading Pending")
            }

            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                Log.i(TAG, "Downloading Error")
                downloadStatusPublisher.onNext(DOWNLOAD_STATUS.ERROR)
            }

            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                if (totalBytes > 0) {
                    // Float division keeps the fraction: 512 of 2048 bytes gives 25, and 1 of 3
                    // gives 33 after truncation. The guard skips callbacks where the total is zero
                    // or unknown, so it never divides by zero.
                    downloadProgressPublisher.onNext(((soFarBytes.toFloat() / totalBytes) * 100).toInt())
                }
            }

            override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                Log.i(TAG, "Downloading paused $soFarBytes : $totalBytes")
            }

        };
    }

    private fun unzipDownloadedFile() {
        val corruptedZip = getDownloadedLocation(model).absolutePath
        val uncorruptedFoler = getUnZipDownloadedLocation(model).absolutePath
        Decompress(corruptedZip, uncorruptedFoler).unzip()
    }
}

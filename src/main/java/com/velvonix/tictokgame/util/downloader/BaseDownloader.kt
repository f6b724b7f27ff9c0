/*
 * Provides a template for downloading one URL to one file with the FileDownloader library and
 * reporting progress through RxJava subjects. Subclasses supply the URL, the target file and a
 * completion hook. Status is looked up by URL and path, so no task id needs to be stored.
 * downloadFile checks that status and then reports completion, deletes a failed file, or starts a
 * task. That task's listener pushes progress and state, then calls onDownloadCompleted. Each
 * instance owns its own subjects.
 */
package com.velvonix.tictokgame.util.downloader

import android.os.Build
import android.util.Log

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.data.Perferences.SharedPref

import io.reactivex.subjects.BehaviorSubject

import java.io.File

abstract class BaseDownloader(app: AppApplication) {

    companion object {
        val TAG = BaseDownloader::class.java.simpleName
    }

    private val sharedPref:SharedPref

    /**
     * Holds percentages from 0 to 100; a BehaviorSubject hands its latest value to each new
     * subscriber.
     */
    private var downloadPublishers: BehaviorSubject<Int> = BehaviorSubject.create()
    var downloadState: BehaviorSubject<DownloadManager.DOWNLOAD_STATUS> = BehaviorSubject.create()

    /**
     * Seeds both subjects so that subscribers get 0 and NOT_STARTED before any download begins.
     */
    init {
        sharedPref = app.sharedPref
        downloadPublishers.onNext(0)
        downloadState.onNext(DownloadManager.DOWNLOAD_STATUS.NOT_STARTED)
    }

    fun getDownloadProgressPublisher(): BehaviorSubject<Int> = downloadPublishers
    fun getDownloadStatusPublisher() = downloadState
    abstract fun onDownloadCompleted()
    abstract fun getDownloadLocation(): File
    abstract fun getDownloadUrl(): String

    /**
     * True when the library status for this URL and path equals -3, which downloadFile treats as
     * already downloaded.
     */
    fun isDownloaded():Boolean
    {
        val downloadFile = getDownloadLocation()
        return FileDownloader.getImpl()
            .getStatus(getDownloadUrl(), downloadFile.path) ==  (-3).toByte()
    }

    fun getDownloadStatus():Byte
    {
        val downloadFile = getDownloadLocation()
        return FileDownloader.getImpl()
            .getStatus(getDownloadUrl(), downloadFile.path)
    }

    fun downloadFile() {
        Log.i(TAG, "download called")
        val downloadFile = getDownloadLocation()
        if (isDownloaded()) {
            downloadPublishers.onNext(100)
            downloadState.onNext(DownloadManager.DOWNLOAD_STATUS.COMPLETED)
            return
        } else if (getDownloadStatus() ==  (-1).toByte() && downloadFile.exists()) {
            downloadFile.delete()
            downloadState.onNext(DownloadManager.DOWNLOAD_STATUS.ERROR)
            return
        }
        // Below API 23 the call returns without publishing anything.
        if (Build.VERSION.SDK_INT > 22) {
            downloadState.onNext(DownloadManager.DOWNLOAD_STATUS.STARTED)
            FileDownloader.getImpl().create(getDownloadUrl())
                .setPath(downloadFile.path)
                .setListener(createDownloadListener())
                .start()
        }
    }

    private fun createDownloadListener(): FileDownloadListener {
       return object : FileDownloadListener() {
           override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
               Log.i(TAG, "Downloading Pending")
           }

           override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
               // Skips the update when the total size is zero or unknown; e.g. 300 of 1200 bytes
               // publishes 25.
               if (totalBytes > 0) downloadPublishers.onNext((soFarBytes.toFloat() / totalBytes * 100).toInt())
           }

           override fun completed(task: BaseDownloadTask?) {
               Log.i(TAG, "downloadCompleted")
               downloadPublishers.onNext(100)
               downloadState.onNext(DownloadManager.DOWNLOAD_STATUS.COMPLETED)
               // The hook runs after subscribers have already received 100 and COMPLETED.
               onDownloadCompleted()
           }

           override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
               Log.i(
                   TAG,
                   "Downloading paused " + soFarBytes + " : " + totalBytes
               )
           }

           override fun error(task: BaseDownloadTask?, e: Throwable?) {
               Log.i(TAG, "Downloading Error")
               e?.printStackTrace()
               // Only ERROR is published; the progress subject keeps its last value.
               downloadState.onNext(DownloadManager.DOWNLOAD_STATUS.ERROR)
           }

           override fun warn(task: BaseDownloadTask?) {

           }
       }
    }

    /**
     * Deletes the downloaded file and forgets its task, so isDownloaded() is false again.
     */
    fun removeDownloadedFile() {
        val downloadFile = getDownloadLocation()
        // The id is generated from the same URL and path that downloadFile passes to create and
        // setPath.
        FileDownloader.getImpl().clear(FileDownloadUtils.generateId(getDownloadUrl(), downloadFile.path), downloadFile.path)
        if (downloadFile.exists()) downloadFile.delete()
        // Resets both subjects, so subscribers see 0 and NOT_STARTED just as after init.
        downloadPublishers.onNext(0)
        downloadState.onNext(DownloadManager.DOWNLOAD_STATUS.NOT_STARTED)
    }

    /**
     * Serves as the base folder for subclass locations; it uses the global application instance
     * rather than the one passed to the constructor.
     */
    fun getDownloadDirectory(): File = AppApplication.getInstance().filesDir

}

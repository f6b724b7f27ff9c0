/*
 * Downloads an APK for a given version into the app's files directory and then opens the system
 * installer on it. All state lives in the companion object. initialize stores the application and
 * preferences and seeds two BehaviorSubjects, so it must run before any other call.
 * downloadApkForGold first checks the library's status for the task id saved for each versionCode.
 * It then reports completion, deletes a failed file, or starts a new task whose listener pushes
 * progress and status into the subjects. installApk opens the file from the same location that
 * getApkDownloadedLocation computes.
 */
package com.velvonix.tictokgame.util.downloader

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.util.Log

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.data.Perferences.SharedPref
import com.velvonix.tictokgame.data.model.ApkInfoModel
import com.velvonix.tictokgame.data.remote.AppConfig
import com.velvonix.tictokgame.util.CydenoProvider
import com.velvonix.tictokgame.utls.Constants

import io.reactivex.subjects.BehaviorSubject

import java.io.File

class ApkDownloaderHelper {

    companion object {

        /**
         * Set only by initialize; reading either property before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var appInstance: AppApplication
        private lateinit var mPref: SharedPref
        private var APK_DIRECTORY = "apks"
        val TAG = "ApkDownloaderHelper"
        /**
         * A BehaviorSubject replays its latest value, so a late subscriber immediately sees the
         * current progress (0 to 100) and status; every APK download shares these two subjects.
         */
        private var downloadPublishers: BehaviorSubject<Int> = BehaviorSubject.create()
        private var downloadState: BehaviorSubject<DOWNLOAD_STATUS> = BehaviorSubject.create()

        enum class DOWNLOAD_STATUS  {
            NOT_STARTED, STARTED,COMPELTED,ERROR
        }

        fun initialize(app : AppApplication)
        {
            appInstance = app
            mPref = app.sharedPref
            downloadPublishers.onNext(0)
            downloadState.onNext(DOWNLOAD_STATUS.NOT_STARTED)
        }

        fun getDownloadProgressPublisher(): BehaviorSubject<Int> = downloadPublishers

        fun getDownloadStatusPublisher(): BehaviorSubject<DOWNLOAD_STATUS> = downloadState

        /**
         * The path depends only on versionCode, e.g. versionCode 42 gives filesDir/apks/42.apk, so
         * each version maps to exactly one file.
         */
        fun getApkDownloadedLocation(model: ApkInfoModel): File {
            val effectiveApkName =
                APK_DIRECTORY + "/" + model.versionCode + ".apk"
            val file = File(AppApplication.getInstance().filesDir, effectiveApkName)
            Log.i(TAG, "APK Path : " + file.path)
            return file
        }

        /**
         * Does nothing unless forGoldPromo is true, which is not the default. A task already
         * reported as completed short-circuits to 100 and COMPELTED without downloading again.
         */
        fun downloadApkForGold(model: ApkInfoModel, forGoldPromo: Boolean = false) {
            Log.i(TAG, "downloadApkForGold called")
            if (forGoldPromo) {
                val file = getApkDownloadedLocation(model)
                mPref.getApkTransferId(model.versionCode)
                if (isApkDownloaded(model)) {
                    downloadPublishers.onNext(100)
                    downloadState.onNext(DOWNLOAD_STATUS.COMPELTED)
                    return
                } else if (FileDownloader.getImpl().getStatus(
                        mPref.getApkTransferId(
                            model.versionCode
                        ),
                        getApkDownloadedLocation(model).path
                    ) == (-1).toByte()
                ) {
                    // A failed task with a leftover file has the file deleted and ERROR published,
                    // with no retry. On the next call the file is gone, so execution falls through
                    // and starts a fresh task.
                    if (file.exists()) {
                        file.delete()
                        downloadState.onNext(DOWNLOAD_STATUS.ERROR)
                        return
                    }
                }
                // Below API 23 no task starts and nothing is published, so subscribers keep seeing
                // the previous status.
                if (Build.VERSION.SDK_INT > 22) {
                    downloadState.onNext(DOWNLOAD_STATUS.STARTED)
                    val taskId = FileDownloader.getImpl().create(model.downLoadUrl).setPath(file.path).setListener(getFileDownloaderListener(model)).start()
                    // The returned id is saved for this versionCode so that isApkDownloaded and
                    // later calls can query this task's status.
                    mPref.setApkTransferId(model.versionCode,taskId)
                }
            }
        }

        private fun getFileDownloaderListener(model: ApkInfoModel): FileDownloadListener {
           return object : FileDownloadListener() {
               override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                   Log.i(TAG, "Downloading Pending")
               }

               override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                   // Skips the update when the total size is zero or unknown; otherwise, e.g., 512
                   // of 2048 bytes publishes 25, and float division keeps small fractions from
                   // truncating to 0.
                   if (totalBytes > 0) downloadPublishers.onNext((soFarBytes.toFloat() / totalBytes * 100).toInt())
               }

               override fun completed(task: BaseDownloadTask?) {
                   Log.i(TAG, "downloadCompleted")
                   downloadPublishers.onNext(100)
                   downloadState.onNext(DOWNLOAD_STATUS.COMPELTED)
               }

               override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                   Log.i(
                       TAG,
                       "Downloading paused " + soFarBytes + " : " + totalBytes
                   )
               }

               override fun error(task: BaseDownloadTask?, e: Throwable?) {
                   Log.i(TAG, "Downloading Error")
                   // Only ERROR is published; the progress subject keeps its last value.
                   downloadState.onNext(DOWNLOAD_STATUS.ERROR)
               }

               override fun warn(task: BaseDownloadTask?) {

               }
           }
        }

        /**
         * True only when the library reports completed for the task id saved under this
         * versionCode and the expected path.
         */
        fun isApkDownloaded(model: ApkInfoModel):Boolean
        {
            val taskId = mPref.getApkTransferId(model.versionCode)
            return FileDownloader.getImpl().getStatus(taskId,getApkDownloadedLocation(model).path) == com.liulishuo.filedownloader.model.FileDownloadStatus.completed
        }

        fun installApk(model: ApkInfoModel) {
            try {
                // Wraps the file in a content URI under the given provider authority; the
                // read-permission flag set below lets the installer open it.
                val apkUri = CydenoProvider.getUriForFile(
                    appInstance.applicationContext,
                    "com.cydeno.games.provider",
                    getApkDownloadedLocation(model)
                )
                val promptInstall =
                    Intent(Intent.ACTION_VIEW).setDataAndType(
                        apkUri,
                        "application/vnd.android.package-archive"
                    )
                // Assigning flags replaces any existing ones before NEW_TASK is added; NEW_TASK is
                // needed because the activity starts from the application context rather than from
                // an Activity.
                promptInstall.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                appInstance.applicationContext.startActivity(promptInstall)
            } catch (ex: ActivityNotFoundException) {
                // When no app can handle the package archive, the download link opens in a web
                // view instead.
                Constants.openWebView(appInstance.applicationContext, AppConfig.getAppDownloadLink())
            }
        }
    }
}

/*
 * Must run before any download: it sets up the FileDownloader library and the APK helper, and it
 * holds the shared status enum.
 */
package com.velvonix.tictokgame.util.downloader

import com.liulishuo.filedownloader.FileDownloader
import com.velvonix.tictokgame.AppApplication

object DownloadManager{

    fun initialize(app : AppApplication)
    {
        FileDownloader.setupOnApplicationOnCreate(app)
        ApkDownloaderHelper.initialize(app)
    }

    enum class DOWNLOAD_STATUS {
        NOT_STARTED, STARTED,COMPLETED,ERROR
    }
}

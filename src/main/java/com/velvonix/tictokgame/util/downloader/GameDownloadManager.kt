/*
 * Keeps one GameDownloadHelper per zip path, so every caller asking about the same game shares one
 * set of publishers. It answers location and completion queries through the helper's path rule and
 * FileDownloader's stored status.
 */
package com.velvonix.tictokgame.util.downloader

import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.data.model.DealModelNew

import java.io.File
import java.util.HashMap

object GameDownloadManager {

    private val downloadersByPath = HashMap<String, GameDownloadHelper>()

    fun getGameDownloadLocation(model: DealModelNew) : File {
        return GameDownloadHelper.getDownloadedLocation(model)
    }

    fun isGameDownloaded(model: DealModelNew) : Boolean {
        val gameDownloadLocation = GameDownloadHelper.getDownloadedLocation(model)

        return FileDownloader.getImpl().getStatus(model.downloadUrl, gameDownloadLocation.path) == FileDownloadStatus.completed
    }

    fun getGameDownloader(model: DealModelNew) :GameDownloadHelper {

        val gameDownloadLocation = getGameDownloadLocation(model)

        // Keyed by absolute zip path, so two models with equal gameType and gameVersion share the
        // helper built for whichever was requested first.
        var downloader = downloadersByPath[gameDownloadLocation.absolutePath]

        if (downloader == null) {
            downloader = GameDownloadHelper(
                app = AppApplication.getInstance(),
                model = model
            )
        }

        downloadersByPath[gameDownloadLocation.absolutePath] = downloader;
        return downloader
    }
}

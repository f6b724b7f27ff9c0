/*
 * Downloads url into location, resolved under the app's files directory, and does nothing extra
 * once the download completes.
 */
package com.velvonix.tictokgame.util.downloader

import com.velvonix.tictokgame.AppApplication

import java.io.File

class Downloader(app:AppApplication, val url: String, val location: String) : BaseDownloader(app) {

    override fun onDownloadCompleted() {
    }

    override fun getDownloadLocation(): File  = File(getDownloadDirectory(), location)
    override fun getDownloadUrl(): String = url
}

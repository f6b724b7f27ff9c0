/*
 * Hosts an HTML game in a WebView. onCreate reads the game and deal models from the launching
 * Intent and enables JavaScript and file access. onPostCreate then searches the deal's unzipped
 * download folder for an index.html and loads it, falling back to a bundled asset page. The page
 * reports back through the object exposed as "Android", whose gameEnd returns the score as an
 * activity result and closes the screen; callers must use the companion's key getters for the
 * extras.
 */
package com.velvonix.tictokgame.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.DealModelNew
import com.velvonix.tictokgame.model.GameDataModel
import com.velvonix.tictokgame.util.downloader.GameDownloadHelper

class WebGameActivity : AppCompatActivity() {

    private lateinit var gameData: GameDataModel
    private lateinit var mDealModel: DealModelNew
    private lateinit var mWebInterface: WebInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_game)

        // Both extras are required: a missing extras Bundle throws at the !!, and a value of
        // another type fails the cast.
        gameData = intent.extras!!.getSerializable(WebGameActivity.BUNDLE_DATA) as GameDataModel
        mDealModel =
            intent.extras!!.getSerializable(WebGameActivity.BUNDLE_DEAL_DATA) as DealModelNew

        setupWebView()
    }

    private fun setupWebView() {
        val webSettings = findViewById<WebView>(R.id.web_view).settings
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true

        mWebInterface = WebInterface(this)
        // Page script reaches WebInterface under the name Android, for example
        // Android.gameEnd(120).
        findViewById<WebView>(R.id.web_view).addJavascriptInterface(mWebInterface, "Android")

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        //Extract path for the file
        val zipLocation = GameDownloadHelper.getUnZipDownloadedLocation(mDealModel)


        //Look for index.html in the unzipped folders
        var url = "file:///android_asset/alien/index.html"
        // Only files exactly one folder deep are checked, and if several match, the last one
        // listed wins. A null result from listFiles, such as for a missing folder, is treated as
        // empty.
        val listFiles = zipLocation.listFiles().orEmpty()
        for (folder in listFiles) {
            val files = folder.listFiles().orEmpty()
            for (file in files) {
                if (!file.isDirectory && file.name == "index.html") {

                    Log.i("devuser", "Index file found " + file.absolutePath)
                    url = "file://" + file.absolutePath

                }
            }
        }

        findViewById<WebView>(R.id.web_view).loadUrl(url)
    }

    class WebInterface(val activity: Activity) {

        /**
         * The annotation is what makes this method callable from page script.
         */
        @JavascriptInterface
        fun gameEnd(score: Int) {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putInt(WebGameActivity.BUNDLE_GAME_SCORE, score)
            intent.putExtras(bundle)
            activity.setResult(Activity.RESULT_OK,intent)
            activity.finish()
        }
    }


    companion object {
        private var bundleDataKey = "Bundle_Game_Data"
        private var bundleDealDataKey = "Bundle_Deal_Data"
        private var bundleGameScoreKey = "Bundle_GAME_SCORE"

        val BUNDLE_DATA: String
            get() = WebGameActivity.bundleDataKey

        val BUNDLE_DEAL_DATA: String
            get() = WebGameActivity.bundleDealDataKey

        val BUNDLE_GAME_SCORE: String
            get() = WebGameActivity.bundleGameScoreKey
    }
}

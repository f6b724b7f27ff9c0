package com.velvonix.tictokgame.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.model.winzobaazi.UserCydenoBaazi
import com.velvonix.tictokgame.model.winzobaazi.CydenoBaaziGameMode
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator
import com.velvonix.tictokgame.ui.tournaments.GameActivityNew
import com.velvonix.tictokgame.utls.Constants
import com.cydeno.baazi.ConfigHelper
import com.cydeno.baazi.UnityPlayerActivity
import com.cydeno.baazi.CydenoBaazi
import com.cydeno.model.AnalyticsModel

/**
 * Launches the CydenoBaazi Unity player and links it back to the app. init registers the listener
 * from getConfigHelper, which sends support requests to Constants.openWhatAppSupport and analytics
 * events to Analytics. Both launch methods put the user, serialized to JSON with Gson, under the
 * same bundle key. The tournament path first overwrites scene and mode fields, adds a portrait
 * flag and launches for a result.
 */
object UnityHelper {

    /**
     * Cached after the first call, so later calls return the same listener, and the app captured
     * on the first call stays in use.
     */
    private var configHelperListener: ConfigHelper.ConfigHelperListener? = null

    fun init(app : AppApplication) {
        CydenoBaazi.initialize(app, getConfigHelper(app))
    }

    fun openUnity(mNavigator: ActivityNavigator, userCydenoBaazi: UserCydenoBaazi) {
        val bundle = Bundle()
        bundle.putString(
            "bundle_user_info",
            Gson().toJson(userCydenoBaazi)
        )
        val launcherIntent = Intent(mNavigator.activity, UnityPlayerActivity::class.java)
        // This launch sets FLAG_ACTIVITY_NEW_TASK, unlike openTournamentGame.
        launcherIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        launcherIntent.putExtras(bundle)
        mNavigator.startActivity(launcherIntent)
    }

    fun openTournamentGame(activity: Activity, userCydenoBaazi: UserCydenoBaazi) {
        // These assignments change the caller's object before serialization, so the values go into
        // the JSON and remain on the object afterwards.
        userCydenoBaazi.sceneName = "CydenoBaaziScene"
        userCydenoBaazi.isOpenBootScreen = false
        userCydenoBaazi.isOpenDailyTask = false
        userCydenoBaazi.gameMode = CydenoBaaziGameMode.TOURNAMENTS.mode
        val bundle = Bundle()
        bundle.putString(
            "bundle_user_info",
            Gson().toJson(userCydenoBaazi)
        )
        bundle.putBoolean("bundle_portrait_mode", GameTypes.isPortraitModeGame(userCydenoBaazi.gameType))
        val launcherIntent = Intent(activity, UnityPlayerActivity::class.java)
        launcherIntent.putExtras(bundle)
        // The game's result returns to this activity's onActivityResult under
        // GameActivityNew.REQUEST_CODE_GAME.
        activity.startActivityForResult(launcherIntent, GameActivityNew.REQUEST_CODE_GAME)
    }

    fun getConfigHelper(app : AppApplication): ConfigHelper.ConfigHelperListener {
        if (configHelperListener == null) {
            configHelperListener = object : ConfigHelper.ConfigHelperListener {
                override fun openSupport() {
                    Constants.openWhatAppSupport(app)
                }

                override fun fireEvent(model: AnalyticsModel?) {
                    // Events with a null model are dropped. The params map is turned into a Bundle
                    // for Analytics.
                    model?.let {
                        Analytics.logEvent(it.eventName, Constants.convertMapToBundle(it.params))
                    }
                }
            }
        }
        return configHelperListener!!
    }

}

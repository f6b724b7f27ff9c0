package com.cydeno.baazi

import android.app.Application

import com.unity3d.player.UnityPlayer

object CydenoBaazi {
    /**
     * Set only by getUnityPlayer.
     */
    lateinit var mUnityPlayer: UnityPlayer
    lateinit var mApp: Application
    lateinit var mConfigListener: ConfigHelper.ConfigHelperListener

    /**
     * Must run before getConfigListener or getUnityPlayer, since both read these lateinit fields
     * and would throw otherwise.
     */
    fun initialize(app: Application, configListener: ConfigHelper.ConfigHelperListener) {
        mApp = app
        mConfigListener = configListener
    }

    fun getConfigListener(): ConfigHelper.ConfigHelperListener {
        return mConfigListener
    }


    /**
     * Builds the player once, on first call, from the application context, then returns that same
     * instance on every later call.
     */
    fun getUnityPlayer(): UnityPlayer {
        if (!this::mUnityPlayer.isInitialized) {
            // reads the current activity before the player is created
            UnityPlayer.currentActivity

            mUnityPlayer = UnityPlayer(mApp.applicationContext)
        }
        return mUnityPlayer
    }

}

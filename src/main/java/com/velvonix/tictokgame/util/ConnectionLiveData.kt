/*
 * onActive pushes the current state and registers the receiver, and onInactive unregisters it.
 * Each broadcast in between recomputes the state through update, which is the only place the value
 * is set.
 */
package com.velvonix.tictokgame.util

import android.arch.lifecycle.LiveData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.velvonix.tictokgame.utls.ConnectionModel

/**
 * The network state as LiveData: while observed it listens to connectivity broadcasts and emits
 * ConnectionModel(isConnected) on each change, starting with the current state.
 */
@Suppress("DEPRECATION")
class ConnectionLiveData(private val context: Context) : LiveData<ConnectionModel>() {

    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            update()
        }
    }

    override fun onActive() {
        super.onActive()
        update()
        // The value is set before registering, so a new observer gets a state even if no broadcast
        // arrives.
        context.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onInactive() {
        super.onInactive()
        context.unregisterReceiver(networkReceiver)
    }

    private fun update() {
        // A missing manager or no active network counts as disconnected.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetwork = manager?.activeNetworkInfo
        value = ConnectionModel(activeNetwork != null && activeNetwork.isConnected)
    }
}

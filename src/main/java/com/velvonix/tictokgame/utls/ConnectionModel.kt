/*
 * Holds one mutable flag telling whether a connection is present.
 */
package com.velvonix.tictokgame.utls

data class ConnectionModel(
        var isConnected: Boolean
)

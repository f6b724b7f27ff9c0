/*
 * Empty event type with no fields; only its class identifies the event.
 */
package com.velvonix.tictokgame.util.events

class EventWalletAmountUpdate {
}

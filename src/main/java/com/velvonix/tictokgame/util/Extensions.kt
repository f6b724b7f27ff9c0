/*
 * View visibility shortcuts. gone frees the layout space, hide keeps it while invisible, and show
 * restores the view.
 */
package com.velvonix.tictokgame.util

import android.view.View

object Extensions

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.INVISIBLE
}

/*
 * Saves and restores HomeActivity's bottomSelectedTab field in a state Bundle for Icepick, using a
 * shared Injector.Helper. restore reads the field only when a Bundle is present and then defers to
 * the superclass.
 */
package com.velvonix.tictokgame.activities

import android.os.Bundle
import icepick.Bundler
import icepick.Injector

class `HomeActivity$$Icepick`<T : HomeActivity> : Injector.Object<T>() {
    override fun restore(target: T, state: Bundle?) {
        // A null Bundle means there is no saved state, so the field keeps its current value.
        if (state == null) {
            return
        }
        target.bottomSelectedTab = H.getInt(state, "bottomSelectedTab")
        super.restore(target, state)
    }

    override fun save(target: T, state: Bundle?) {
        super.save(target, state)
        H.putInt(state, "bottomSelectedTab", target.bottomSelectedTab)
    }

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()

        private val H = Injector.Helper("com.velvonix.tictokgame.activities.HomeActivity\$\$Icepick.", BUNDLERS)
    }
}

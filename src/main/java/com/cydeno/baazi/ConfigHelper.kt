package com.cydeno.baazi

import com.cydeno.model.ActionMode
import com.cydeno.model.AnalyticsModel
import com.cydeno.model.CydenoBaaziConfig

object ConfigHelper {

    interface ConfigHelperListener {
        fun openSupport()
        fun fireEvent(analyticsModel: AnalyticsModel?)
    }

    /**
     * Dispatches on the numeric mode: 4 calls openSupport and 3 passes the analytics payload,
     * which may be null, to fireEvent. Any other value, including 0 and 2, does nothing.
     */
    fun handleAction(mConfig: CydenoBaaziConfig, listener: ConfigHelperListener) {
        if (mConfig.mode == ActionMode.SUPPORT.value) {
            listener.openSupport()
        } else if (mConfig.mode == ActionMode.ANALYTICS.value) {
            listener.fireEvent(mConfig.analytics)
        }
    }

}

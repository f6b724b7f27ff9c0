/*
 * Holds the social screen's selected tab as lazily created LiveData that survives configuration
 * changes. getSelectedTab must be called first, since the click handlers only set a tab once the
 * LiveData exists.
 */
package com.velvonix.tictokgame.chat.social

import android.arch.lifecycle.MutableLiveData
import com.velvonix.tictokgame.Base.viewModel.BaseViewModel

class SocialViewModel : BaseViewModel() {

    enum class TAB {
        NEARBY, CHAT
    }

    private var selectedTabLiveData: MutableLiveData<TAB>? = null

    /**
     * The argument is used only on the first call; a later getSelectedTab(CHAT) after NEARBY was
     * set still returns NEARBY.
     */
    fun getSelectedTab(tab: TAB): MutableLiveData<TAB> {
        if (selectedTabLiveData == null) {
            selectedTabLiveData = MutableLiveData()
            selectedTabLiveData?.value = tab
        }
        return selectedTabLiveData!!
    }


    fun onChatClick() {
        println("onChatClick")
        selectedTabLiveData?.value = TAB.CHAT
    }

    fun onNearbyClick() {
        println("onNearbyClick")
        selectedTabLiveData?.value = TAB.NEARBY
    }
}

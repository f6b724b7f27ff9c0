/*
 * Hosts a two-tab social screen that swaps a nearby-players list and a chat contact list in one
 * fragment container. onCreate gets the activity-scoped SocialViewModel, binds it to the layout,
 * and init observes the view model's selected-tab LiveData, seeded from the OPEN_CHAT_SCREEN
 * extra. Each emitted tab clears both tab views, marks one, sets the title, logs an event and
 * replaces the fragment. On a first creation only, an app link URI can switch the tab through the
 * view model's click methods, which emit through that same LiveData.
 */
package com.velvonix.tictokgame.chat.social

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.app.ActionBar
import android.view.MenuItem
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseActivity
import com.velvonix.tictokgame.databinding.ActivitySocialBinding
import com.velvonix.tictokgame.util.AppLinksUtils
import com.velvonix.tictokgame.utls.Constants

class SocialActivity : BaseActivity() ,  BaseActivity.ActivityInterface {

    companion object {
        const val OPEN_CHAT_SCREEN = "open_chat_screen"
    }

    private lateinit var binding: ActivitySocialBinding
    /**
     * True when the activity is rebuilt from saved state, where the retained view model already
     * holds the last tab, so an app link is not applied a second time.
     */
    private var recreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = ViewModelProviders.of(this).get(SocialViewModel::class.java)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_social)
        binding.vm = model
        setupActionBar()
        // Must be set before init, because handleAppLink reads it.
        recreated = savedInstanceState != null
        init(model)
    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayOptions(
            ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setActionBarTitle(@StringRes id: Int) {
        supportActionBar?.setTitle(getString(id))
    }

    /**
     * The initial tab only counts when the view model first creates its LiveData; after a
     * configuration change the retained value wins. Observing with this activity as owner delivers
     * the current value once the activity is started, so selectTab first runs then.
     */
    fun init(socialViewModel: SocialViewModel) {
        socialViewModel.getSelectedTab(
            if (intent.getBooleanExtra(OPEN_CHAT_SCREEN, false))
                SocialViewModel.TAB.CHAT
            else
                SocialViewModel.TAB.NEARBY
        ).observe(this, Observer {
            println("TAB changed")
            // getSelectedTab always seeds a value and both click methods set non-null tabs, so the
            // value is present here.
            selectTab(it!!)
        })
        // Runs after getSelectedTab, because the view model's click methods do nothing while its
        // LiveData is still null.
        handleAppLink(socialViewModel)
    }

    private fun handleAppLink(model: SocialViewModel) {
        Constants.forceUserLogin()
        val action = intent.action
        val data = intent.data

        // For example, a link whose first path segment is "chatlist" shows CHAT even without the
        // extra; any other segment leaves the tab as seeded.
        if (data != null && !recreated) {
            val bundle = Bundle()

            bundle.putString("bundle_aap_link", data.toString())

            when (AppLinksUtils.getFirstPathSegment(data)) {
                "nearby" -> {
                    model.onNearbyClick()
                }
                "chatlist" -> {
                    model.onChatClick()
                }
            }
        }
    }

    /**
     * Clearing first keeps exactly one of the two tab views selected.
     */
    private fun selectTab(it: SocialViewModel.TAB) {
        clearTabSelection()
        when (it) {
            SocialViewModel.TAB.CHAT -> {
                showChatTab()
            }
            SocialViewModel.TAB.NEARBY -> {
                showNearbyTab()
            }
        }
    }

    private fun clearTabSelection() {
        binding.chat.isSelected = false
        binding.nearby.isSelected = false
    }

    private fun showNearbyTab() {
        binding.nearby.isSelected = true
        setActionBarTitle(R.string.player_nearby)
        Analytics.logEvent("Nearby_Frineds_Clicked")
        // A new fragment instance is passed on every emission, including a repeat of the same tab.
        mNavigator.replaceFragment(fragmentContainerId, NearbyFragment(), null)
    }

    private fun showChatTab() {
        binding.chat.isSelected = true
        setActionBarTitle(R.string.my_chat)
        Analytics.logEvent("Chat_List_Clicked")
        mNavigator.replaceFragment(fragmentContainerId, ChatContactListFragment(), null)
    }

    /**
     * Gives the container that the tab and chat fragments are placed into.
     */
    override fun getFragmentContainerId(): Int {
        return R.id.fragmentContainer
    }

}

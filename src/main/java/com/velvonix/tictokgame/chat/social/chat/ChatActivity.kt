/*
 * Shows a one-to-one chat with a user passed as a Gson JSON string extra. startActivity serializes
 * the UserEntity; onCreate decodes it for the title and the block action, and on a first creation
 * hands the same raw string to a ChatFragment in the container. Blocking sets the user's request
 * status to blocked, clears isUploaded and stores the entity through UserEntityHelper.
 */
package com.velvonix.tictokgame.chat.social.chat

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.ActionBar
import android.view.MenuItem
import com.google.gson.Gson
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseActivity
import com.velvonix.tictokgame.database.entities.FRIEND
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.helper.UserEntityHelper
import com.velvonix.tictokgame.databinding.ActivityChatNewBinding

class ChatActivity : BaseActivity(),  BaseActivity.ActivityInterface {

    companion object {

        const val  BUNDLE_USER = "bundle_user"

        /**
         * With a null context the intent is built but nothing is started.
         */
        fun startActivity(context: Context?, userEntity: UserEntity) {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra(BUNDLE_USER,Gson().toJson(userEntity))
            context?.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityChatNewBinding
    private lateinit var chatUser: UserEntity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_chat_new)
        val userdata = intent.getStringExtra(BUNDLE_USER)
        // Decoded before setupActionBar, which reads chatUser for the title.
        chatUser = Gson().fromJson<UserEntity>(userdata, UserEntity::class.java)
        setupActionBar()
        init(savedInstanceState)
    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE)
        supportActionBar?.setTitle(chatUser.name )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.block_user -> {
                blockUser()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun blockUser() {
        // Only this activity's copy and the stored record change; the fragment keeps its own
        // decoded copy from the JSON extra.
        chatUser.requestStatus = FRIEND.BLOCKED.value
        chatUser.isUploaded = false
        UserEntityHelper.putUserDetails(chatUser)
    }

    fun init(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the existing ChatFragment, so adding one
        // again would place a second copy in the container.
        if(savedInstanceState==null){
            val bundle = Bundle()
            // Forwards the raw JSON rather than chatUser, so the fragment decodes the user on its
            // own.
            bundle.putString(BUNDLE_USER,intent.getStringExtra(BUNDLE_USER))
            mNavigator.replaceFragment(fragmentContainerId, ChatFragment(), bundle)
        }

    }

    override fun getFragmentContainerId(): Int {
        return  R.id.fragmentContainer
    }

}

/*
 * Lists the friend requests the user has received and lets them accept or reject each one. The
 * view model is obtained in onCreate. Once the view exists, the recycler view gets an adapter
 * whose callback saves the chosen status locally and sends the response over MQTT. The fragment
 * then observes the view model's live query so the rows follow the stored data, and it closes the
 * host activity when that query returns an empty list.
 */
package com.velvonix.tictokgame.chat.social.chat.friendRequest

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseLayoutFragment
import com.velvonix.tictokgame.database.entities.FRIEND
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.helper.UserEntityHelper
import com.velvonix.tictokgame.chat.social.remote.MqttClientHelper

import kotlinx.android.synthetic.main.fragment_friend_request_list.*

class FriendRequestListFragment : BaseLayoutFragment() {
    override val layoutId: Int get() {
        return R.layout.fragment_friend_request_list
    }

    private lateinit var viewModel: FriendRequestViewModel
    private lateinit var adapter: FriendRequestListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(FriendRequestViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.friends_request)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        friendRequestListRecycleView.layoutManager = LinearLayoutManager(context)
        // Accepting stores FRIENDS and rejecting stores REJECTED, and isUploaded is cleared.
        // Because the view model's query only matches RECEIVED, a saved user can drop out of the
        // observed list.
        adapter = FriendRequestListAdapter { userEntity, status ->
            userEntity.requestStatus = if (status) FRIEND.FRIENDS.value else FRIEND.REJECTED.value
            userEntity.isUploaded = false
            UserEntityHelper.putUserDetails(userEntity)
            MqttClientHelper.sentFriendRequestResponse(userEntity.userId, if (status) FRIEND.FRIENDS else FRIEND.REJECTED)
        }
        friendRequestListRecycleView.adapter = adapter
        // This must run after the adapter is assigned, because the observer calls setData on the
        // lateinit adapter.
        observeFriendRequests()
    }

    private fun observeFriendRequests() {
        // Using the fragment as the lifecycle owner means updates arrive only while the fragment
        // is active.
        viewModel.friendRequestData.observe(this,
            Observer<List<UserEntity>> { list ->
                adapter.setData(list)
                // A null list only clears the rows. Only a non-null empty list, such as after the
                // last request is answered, finishes the activity.
                if (list != null && list.isEmpty())
                    activity?.finish()
            })
    }

    val friends: ArrayList<String> = ArrayList()

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

/*
 * Shows each pending friend request as a row with profile image, name, city and accept and reject
 * buttons. The adapter holds the user list, and setting it through setData or the property redraws
 * every row. Button clicks are passed to the owner's handleRequest callback, with true for accept
 * and false for reject, and then an analytics event is logged.
 */
package com.velvonix.tictokgame.chat.social.chat.friendRequest

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.utls.Constants

import kotlinx.android.synthetic.main.list_friend_request.view.*

class FriendRequestListAdapter(val handleRequest: (UserEntity, Boolean) -> Unit) : RecyclerView.Adapter<FriendRequestListAdapter.ViewHolder>() {

    var mUserList: List<UserEntity>? = null
        set(value) {
            field = value
            // The whole list is redrawn because the old and new lists are not compared.
            notifyDataSetChanged()
        }

    fun setData(list: List<UserEntity>?) {
        this.mUserList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_friend_request, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so nothing is shown until data arrives.
        return mUserList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(mUserList!![position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(userEntity: UserEntity) {
            Constants.setRoundedImage(itemView.profileImage, userEntity.profileUrl)
            itemView.name.text = userEntity.name
            itemView.city.text = userEntity.city
            // The listeners are set again on every bind, which replaces any listener a recycled
            // holder kept for an earlier user.
            itemView.btnAccept.setOnClickListener {
                handleRequest(userEntity, true)
                Analytics.logEvent("Friend_Request_Accepted")
            }
            itemView.btnReject.setOnClickListener {
                handleRequest(userEntity, false)
                Analytics.logEvent("Friend_Request_Rejected")
            }
        }
    }
}

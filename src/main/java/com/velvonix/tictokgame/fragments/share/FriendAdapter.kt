package com.velvonix.tictokgame.fragments.share

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.finance.message.ui.LoanActivity
import com.velvonix.tictokgame.utls.Constants

/**
 * Row of the user's friends (avatar, social icon, online dot). Tapping one opens the screen to ask
 * that friend for money.
 */
class FriendAdapter : RecyclerView.Adapter<FriendAdapter.FriendHolder>() {
    private var friends: MutableList<UserEntity> = mutableListOf()

    /**
     * Replaces the whole list and redraws every row.
     */
    fun setData(data: MutableList<UserEntity>) {
        friends = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_my_friends, parent, false)
        return FriendHolder(view)
    }

    override fun onBindViewHolder(holder: FriendHolder, position: Int) {
        holder.bindData(friends[position])
    }

    override fun getItemCount(): Int = friends.size

    inner class FriendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val profileImage = itemView.findViewById<ImageView>(com.cydeno.games.R.id.myFriendProfileImg)!!
        private val contactTypeIcon = itemView.findViewById<ImageView>(com.cydeno.games.R.id.myFriendSocialID)!!
        private val onlineIndicator = itemView.findViewById<View>(com.cydeno.games.R.id.status)!!

        fun bindData(friend: UserEntity) {
            Constants.setRoundedImage(profileImage, friend.profileUrl)
            // The social icon is shown only for contact type 1, as on the profile screen.
            contactTypeIcon.visibility = if (friend.contactType == 1) View.VISIBLE else View.GONE
            onlineIndicator.visibility = if (friend.isOnline) View.VISIBLE else View.GONE
            itemView.setOnClickListener {
                LoanActivity.showRequestFragment(itemView.context, friend, null)
            }
        }
    }
}

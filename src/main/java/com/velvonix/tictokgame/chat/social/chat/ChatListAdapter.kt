/*
 * Shows one row per contact in a RecyclerView. Each UserEntity is bound to a circular profile
 * picture, a name, an optional icon, the relative time of the last chat, the last message text and
 * an unread badge. The whole list is replaced through dataList or setChatData, and each
 * replacement refreshes every row. Binding a row runs two ObjectBox queries on the chat box for
 * that user, one for the newest message and one for the unread count, so binding cost grows with
 * the chat table. A row click passes the bound user to the callback given at construction.
 */
package com.velvonix.tictokgame.chat.social.chat

import android.graphics.Bitmap
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.ChatMessageEntity_
import com.velvonix.tictokgame.database.entities.MessageStatus
import com.velvonix.tictokgame.database.entities.UserEntity
import kotlinx.android.synthetic.main.item_chat_contact.view.*

class ChatListAdapter(val onClickListener: (UserEntity) -> Unit) : RecyclerView.Adapter<ChatListAdapter.ViewHolder>() {

    // Assigning a new list, including null, redraws every row; no diffing is done.
    var dataList: List<UserEntity>? = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_chat_contact, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so onBindViewHolder's non-null assertion is never reached
        // with a null list.
        return if (dataList == null) 0 else dataList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(dataList!![position])
    }

    // Has the same effect as assigning dataList directly, including the full refresh.
    fun setChatData(userList: List<UserEntity>?) {
        dataList = userList

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(user: UserEntity) = with(itemView) {

            // Rows are recycled, so the placeholder is set first; otherwise the previous user's
            // picture would show while Glide loads the new one.
            profilePic.setImageResource(R.drawable.profile_dummy)

            Glide.with(context)
                    .load(user.profileUrl).asBitmap().centerCrop().placeholder(R.drawable.profile_dummy)
                    .skipMemoryCache(true)
                    .into(object : BitmapImageViewTarget(profilePic) {
                        // Replaces Glide's default bitmap handling so the loaded image is shown as
                        // a circle instead of a square.
                        override fun setResource(resource: Bitmap) {
                            val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
                            circularBitmapDrawable.isCircular = true
                            profilePic.setImageDrawable(circularBitmapDrawable)
                        }
                    })

            name.text = user.name

            // Only a contactType of exactly 1 shows the icon; every other value hides it.
            if (user.contactType == 1) {
                fbIcon.visibility = View.VISIBLE
            } else {
                fbIcon.visibility = View.GONE
            }

            // A date of 0 hides the time with INVISIBLE, which keeps its space, so the row layout
            // does not shift.
            if (user.lastChatMessageDate != 0L) {
                // Formats the gap to now at minute resolution in abbreviated form; a message from
                // 90 seconds ago counts as one minute.
                time.text = DateUtils.getRelativeTimeSpanString(
                        user.lastChatMessageDate,
                        System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.FORMAT_ABBREV_RELATIVE
                )
                time.visibility = View.VISIBLE
            } else {
                time.visibility = View.INVISIBLE
            }

            setOnClickListener {
                // The badge is hidden at once on click; it comes back on the next bind if the
                // unread query still counts messages.
                unreadMessageCount.visibility = View.GONE
                onClickListener.invoke(user)
            }

            // Loading last chat message
            val lastMessage = ObjectBox.chatBox.query()
                    .equal(ChatMessageEntity_.userId, user.id)
                    .orderDesc(ChatMessageEntity_.timestamp).build().run { try { findFirst() } finally { close() } }

            // lastMessage is the newest message by timestamp, or null when the user has none; both
            // null and empty text hide the preview.
            if (TextUtils.isEmpty(lastMessage?.message)) {
                chatMessage.visibility = View.GONE
            } else {
                lastMessage?.let {
                    lastMessage.message?.let { it1 ->
                        chatMessage.text = it1
                        chatMessage.visibility = View.VISIBLE

                    }
                }
            }

            //Loading Unread Messages
            val unreadCount = ObjectBox.chatBox.query()
                    .equal(ChatMessageEntity_.userId, user.id)
                    .and()
                    .equal(ChatMessageEntity_.isReceived, true)
                    .and()
                    .equal(ChatMessageEntity_.sentMessageStatus, MessageStatus.PENDING.value.toLong())
                    .build().run { try { count() } finally { close() } }
            // Unread means received messages for this user that are still marked PENDING in
            // sentMessageStatus.
            if (unreadCount > 0) {
                unreadMessageCount.text = unreadCount.toString()
                unreadMessageCount.visibility = View.VISIBLE
            } else {
                unreadMessageCount.visibility = View.GONE
            }

        }
    }
}

/*
 * Shows group chat messages in a RecyclerView, each row with the message text, sender name and a
 * rounded avatar that opens the sender's profile when tapped. The adapter owns one message list;
 * itemInserted puts a batch at the front and reports that many new rows at the top.
 */
package com.velvonix.tictokgame.chat.social.chat.groupChat

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.ui.Container.ContainerActivity
import com.velvonix.tictokgame.database.entities.GroupChatMessageEntity
import com.velvonix.tictokgame.fragments.ProfileFragmentNew
import com.velvonix.tictokgame.utls.Constants

class GroupChatAdapter (val userId :String): RecyclerView.Adapter<GroupChatAdapter.ChatViewHolder>() {
    /**
     * Starts empty rather than null, and getItemCount reports 0 if it is ever null.
     */
    private var messages : ArrayList<GroupChatMessageEntity>? = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val itemView : View = LayoutInflater.from(parent.context).inflate(R.layout.item_group_chat_message,parent,false)
        return ChatViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return messages?.size ?: 0
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        holder.bindData(position)
    }
    inner class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Found once per holder, while the name and avatar views are looked up again on every
         * bind.
         */
        var message: TextView = itemView.findViewById(com.razorpay.R.id.message)
        fun bindData(position: Int){
            // The position indexes the list directly, so row 0 is the first message of the most
            // recently prepended batch.
            val entity = messages!![position]
            message.text = entity.message

            val name = itemView.findViewById<TextView>(R.id.name)
            name.text = entity.userName

            Constants.setRoundedImage(itemView.findViewById<ImageView>(R.id.profilePic),entity.profileUrl)
            // Tapping the avatar opens the sender's profile
            itemView.findViewById<ImageView>(R.id.profilePic).setOnClickListener {
                ContainerActivity.startActivity(it.context,ContainerActivity.FragmentTag.PROFILE,ProfileFragmentNew.getFragmentBundle(entity.userId))
            }
        }
    }
    /**
     * With 10 rows showing, prepending 3 messages with count 3 reports rows 0 to 2 as new and
     * moves the old rows to positions 3 to 12.
     */
    public fun itemInserted(mChatMessageList: List<GroupChatMessageEntity>, count: Int) {
        messages?.addAll(0,mChatMessageList)
        notifyItemRangeInserted(0, count)
    }
}

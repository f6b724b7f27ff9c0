/*
 * Renders chat messages in a RecyclerView using three layouts: sent text, received text and loan
 * entries. getItemViewType maps each ChatMessageEntity's messageType and isReceived flag to an
 * integer, onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on the
 * holder's class. setData replaces the whole list and triggers a full refresh; otherUser is passed
 * on to loan rows.
 */
package com.velvonix.tictokgame.chat.social.chat

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.database.entities.ChatMessageEntity
import com.velvonix.tictokgame.database.entities.MessageStatus
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.finance.message.ui.LoanItemViewHolder
import com.velvonix.tictokgame.util.ChatMessageType

class ChatAdapter(val otherUser: UserEntity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setData is called; getItemCount then reports 0, so the data!! reads during
     * binding only happen once a list is set.
     */
    private var data: List<ChatMessageEntity>? = null

    /**
     * onCreateViewHolder treats every type other than loan and received as the sent layout, e.g. 1
     * inflates item_my_chat_message.
     */
    private var viewTypeMessageSent = 1
    private var viewTypeMessageReceived = 2
    private var viewTypeLoan = 3
    private var viewTypeSpare = 4
    private var viewTypeExtra = 5

    fun setData(data: List<ChatMessageEntity>?) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == viewTypeLoan) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_loan, parent, false)
            return LoanViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                    .inflate(if (viewType == viewTypeMessageReceived) {
                        R.layout.item_my_chat_message_receive
                    } else {
                        R.layout.item_my_chat_message
                    }, parent, false)
            return ChatViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // The when lists both ChatMessageType entries, so it needs no else; e.g. a MESSAGE with
        // isReceived true gives 2, the receive layout.
        return when (data!![position].messageType) {
            ChatMessageType.MESSAGE -> getMessageViewType(position)
            ChatMessageType.LOAN -> getLoanViewType(position)
        }
    }

    private fun getLoanViewType(position: Int): Int {
        return viewTypeLoan
    }

    private fun getMessageViewType(position: Int): Int {
        return if (data!![position].isReceived) {
            viewTypeMessageReceived
        } else {
            viewTypeMessageSent
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoanViewHolder) {
            holder.bindData(position)
        } else if (holder is ChatViewHolder) {
            holder.bindData(position)
        }
    }

    inner class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var message: TextView = itemView.findViewById(R.id.message)
        /**
         * Declared nullable, so a layout without a messageStatus view is tolerated by the ?. calls
         * below.
         */
        var messageStatus: TextView? = itemView.findViewById(R.id.messageStatus)

        fun bindData(position: Int) {
            val entity = data!![position]
            message.text = entity.message

            // Delivery status applies only to messages this user sent.
            if(!entity.isReceived){
                messageStatus?.visibility = View.VISIBLE
                messageStatus?.apply {
                    // PENDING and SENDING both show the sending text; any other value, including
                    // an unknown one, shows sent.
                    text = when (entity.sentMessageStatus) {
                        MessageStatus.DELIVERED.value->{
                            itemView.context.getString(R.string.delivered)
                        }
                        MessageStatus.READ.value->{
                            itemView.context.getString(R.string.read)
                        }
                        MessageStatus.PENDING.value->{
                            itemView.context.getString(R.string.sending)
                        }
                        MessageStatus.SENDING.value->{
                            itemView.context.getString(R.string.sending)
                        }
                        else->{
                            itemView.context.getString(R.string.sent)
                        }
                    }
                }
            }
        }
    }

    inner class LoanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Wraps the same item view once per holder and is reused on every bind.
         */
        val holder = LoanItemViewHolder(itemView)
        fun bindData(position: Int) {
            // Binds only when the message has a loan entry with a non-null target; otherwise
            // nothing is bound.
            data!![position].loanEntry?.target?.let {
                holder.bindData(it,otherUser,true)
            }
        }
    }
}

/*
 * Shows pending loan requests in a group chat list, one row per LoanEntry, and chooses each row's
 * button by whether the current user made the request. addData replaces the whole list and redraws
 * every row, and each bind reads its entry by position from that list.
 */
package com.velvonix.tictokgame.chat.social.chat.groupChat

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.database.entities.LoanEntry
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.finance.message.ui.LoanActivity
import com.velvonix.tictokgame.utls.Constants

class GroupLoanItemAdapter : RecyclerView.Adapter<GroupLoanItemAdapter.GroupLoanViewHolder>() {

    /**
     * Null until addData is first called, and getItemCount reports 0 until then.
     */
    private var loans: List<LoanEntry>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupLoanViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_money_request_group_chat, parent, false)
        return GroupLoanViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (loans == null) 0 else loans!!.size
    }

    override fun onBindViewHolder(holder: GroupLoanViewHolder, position: Int) {
        holder.bindData(position)
    }

    fun addData(loanList: List<LoanEntry>) {
        this.loans = loanList
        notifyDataSetChanged()
    }


    inner class GroupLoanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(position: Int) {

            // The non-null assertion relies on addData having been called, since getItemCount
            // returns 0 before that and so no rows are bound.
            val currentLoan = loans!![position]

            val title = itemView.findViewById<TextView>(R.id.request_offer_title)
            // Fills the x_ka_y string with the requested amount and the return amount, each passed
            // through Constants.roundTofloat.
            title.text = itemView.context.getString(R.string.x_ka_y, Constants.roundTofloat(loans!![position].requestedAmount), Constants.roundTofloat(loans!![position].returnAmount))

            // Rows for the current user's own requests show a disabled sent button and the user's
            // own picture.
            if (currentLoan.requesterId == AppApplication.getInstance().user_2.userId) {
                val sendLoanBtn = itemView.findViewById<TextView>(R.id.accept_btn)
                sendLoanBtn.text = itemView.context.getText(R.string.sent)
                sendLoanBtn.isEnabled = false
                val profileImage = itemView.findViewById<ImageView>(R.id.profileImage)
                Constants.setRoundedImage(profileImage, AppApplication.getInstance().user_2.profileImageUrl)
            } else {
                val profileImage = itemView.findViewById<ImageView>(R.id.profileImage)
                Constants.setRoundedImage(profileImage, loans!![position].requesterProfilePic)

                val viewDetailBtn = itemView.findViewById<TextView>(R.id.accept_btn)
                viewDetailBtn.text = itemView.context.getText(R.string.view_detail)
                viewDetailBtn.isEnabled = true
                // Opens the response screen with the loan itself and a UserEntity built from the
                // requester's id, name and picture.
                viewDetailBtn.setOnClickListener {
                    Analytics.logEvent("Group_Chat_Money_Request_Viewed")

                    LoanActivity.showResponseFragment(itemView.context,
                            UserEntity(0, currentLoan.requesterId, currentLoan.requesterName, currentLoan.requesterProfilePic)
                            , currentLoan, true)

                }

            }


        }

    }
}

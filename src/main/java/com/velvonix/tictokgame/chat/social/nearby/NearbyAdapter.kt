/*
 * Shows nearby users in a RecyclerView, one row each with a round profile photo, a name, an online
 * or offline dot, and a tap that opens that user's profile. Callers push data in through addData
 * and clearUserList, and both redraw the whole list. onBindViewHolder hands each UserDetails to
 * ViewHolder.bindData, which fills the recycled row.
 */
package com.velvonix.tictokgame.chat.social.nearby

import android.graphics.Bitmap
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.fragments.ProfileFragmentNew
import com.velvonix.tictokgame.model.UserDetails
import com.velvonix.tictokgame.ui.Container.ContainerActivity

class NearbyAdapter : RecyclerView.Adapter<NearbyAdapter.ViewHolder>() {

    /**
     * The only backing store; getItemCount and onBindViewHolder both read it, so change it only
     * through addData or clearUserList, which notify the view.
     */
    private val users = ArrayList<UserDetails>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_nearby, parent, false))
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(users[position])
    }

    /**
     * Appends and never replaces, so adding the same three users twice shows six rows; clear first
     * to reload. A null list is ignored with no redraw.
     */
    fun addData(userList: List<UserDetails>?) {
        if (userList != null) {
            users.addAll(userList)
            notifyDataSetChanged()
        }

    }
    fun clearUserList(){
        users.clear()
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(user: UserDetails) {
            // Resets a recycled row to the placeholder before Glide loads, so the previous user's
            // photo doesn't linger.
            itemView.findViewById<ImageView>(R.id.imageView8).setImageResource(R.drawable.profile_dummy)
            Glide.with(itemView.context).load(user.getProfileUrl()).asBitmap().centerCrop().placeholder(R.drawable.profile_dummy).skipMemoryCache(true).into(object : BitmapImageViewTarget(itemView.findViewById<View>(R.id.imageView8) as ImageView) {
                // Wraps the loaded bitmap in a circular drawable rather than setting it directly,
                // giving a round avatar.
                override fun setResource(bitmap: Bitmap) {
                    val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(itemView.context.resources, bitmap)
                    circularBitmapDrawable.isCircular = true
                    itemView.findViewById<ImageView>(R.id.imageView8).setImageDrawable(circularBitmapDrawable)
                }
            })
            itemView.findViewById<TextView>(R.id.name).text = user.getName()
            itemView.findViewById<ImageView>(R.id.status).setImageDrawable(if (user.isOnline()) itemView.context.resources.getDrawable(R.drawable.green_circle) else itemView.context.resources.getDrawable(R.drawable.gray_circle))
            // Re-set on every bind so the click captures this row's user, not a previous one.
            itemView.setOnClickListener{ContainerActivity.startActivity(it.context,ContainerActivity.FragmentTag.PROFILE,ProfileFragmentNew.getFragmentBundle(user.getmUserId()))}
        }
    }
}

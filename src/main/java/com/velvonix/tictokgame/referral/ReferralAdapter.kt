/*
 * Renders a list of referral offers in a RecyclerView. setData stores the list and redraws every
 * row. onCreateViewHolder inflates item_referral, and onBindViewHolder passes each item and its
 * position to the holder. The holder fills in the offer image, reward amount, title and message,
 * picks one of six background drawables by position, and dims completed offers when showStatus is
 * true.
 */
package com.velvonix.tictokgame.referral

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.Refer.ReferItems

/**
 * showStatus defaults to false, so offers are only marked as done when a caller passes true.
 */
class ReferralAdapter(val showStatus:Boolean = false):RecyclerView.Adapter<ReferralAdapter.ViewHolder>(){

    /**
     * Stays null until setData is first called, and getItemCount treats that as zero rows.
     */
    var referItems:ArrayList<ReferItems>? = null
    /**
     * The adapter keeps the given list itself, and notifyDataSetChanged redraws all rows instead
     * of working out what changed.
     */
    fun setData(dataList:ArrayList<ReferItems>){
        referItems = dataList
        notifyDataSetChanged()
    }
    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        fun bindData(data:ReferItems,position:Int) {
            with(itemView){
                Glide.with(context).load(data.referTypeImg).into(findViewById<ImageView>(R.id.referImage))
                val chatIcon = findViewById<TextView>(R.id.chatIcon)
                chatIcon.text= context.getString(R.string.currency_value_string,data.refAmount.toString())
                findViewById<TextView>(R.id.title).text = data.referTitle
                findViewById<TextView>(R.id.subMessage).text = data.referMessage
                // The index cycles through six backgrounds by position. Position 0 gives 1,
                // position 5 gives 6, and position 6 wraps back to 1.
                val index = (position % 6) + 1
                // The drawable is looked up by name in the "com.cydeno.games" package.
                // getIdentifier returns 0 when no such drawable exists.
                val backgroundId = context.resources.getIdentifier("glow_refer_item_background_$index","drawable","com.cydeno.games")

                // The background is sized to the item, so it is loaded once the item has been laid out
                post {
                    // These sizes are read inside post, so the SimpleTarget asks Glide for a
                    // drawable at the row's laid-out size.
                    val width = itemView.width
                    val height = itemView.height
                    Glide.with(context).load(backgroundId).into(
                            object : SimpleTarget<GlideDrawable>(width,height){
                                override fun onResourceReady(resource: GlideDrawable?, glideAnimation: GlideAnimation<in GlideDrawable>?) {
                                    findViewById<ConstraintLayout>(R.id.itemContainer).background = resource
                                }
                            })
                }

                // Both branches set the visibility and the alpha, because holders are reused.
                // Without the else, a recycled row could keep a previous item's done mark and 0.5
                // alpha.
                if(showStatus && data.isCompleted){
                    findViewById<ImageView>(R.id.doneImage).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.itemContainer).alpha = 0.5f
                }else{
                    findViewById<ImageView>(R.id.doneImage).visibility = View.INVISIBLE
                    findViewById<ConstraintLayout>(R.id.itemContainer).alpha = 1f
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_referral,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return referItems?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView binds only positions below getItemCount, which stays 0 until referItems is
        // set.
        holder.bindData(referItems!!.get(position),position)
    }

}

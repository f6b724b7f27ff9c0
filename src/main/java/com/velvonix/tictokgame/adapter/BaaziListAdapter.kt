package com.velvonix.tictokgame.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.model.winzobaazi.GameTypeModel

/**
 * Grid of the Baazi games, one icon a cell. A tap reports the cell's position to onItemClick.
 */
class BaaziListAdapter(private val onItemClick: (Int) -> Unit) : RecyclerView.Adapter<BaaziListAdapter.BaaziGameHolder>() {
    private var items: List<GameTypeModel>? = null

    /**
     * Replaces the whole list and redraws every cell. A null list shows nothing.
     */
    fun setData(data: ArrayList<GameTypeModel>?) {
        items = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaaziGameHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_baazi_game, parent, false)
        return BaaziGameHolder(view)
    }

    override fun onBindViewHolder(holder: BaaziGameHolder, position: Int) {
        holder.bindData(items!![position])
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    inner class BaaziGameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val gameImage = itemView.findViewById<ImageView>(R.id.gameImage)!!

        fun bindData(game: GameTypeModel) {
            Glide.with(itemView.context)
                    .load(game.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(gameImage)
            itemView.setOnClickListener {
                // The position is read at tap time, so it stays right after the list changes.
                if (adapterPosition != RecyclerView.NO_POSITION) onItemClick(adapterPosition)
            }
        }
    }
}

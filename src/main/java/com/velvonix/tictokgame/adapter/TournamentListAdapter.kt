/*
 * Binds tournament deals to card views in a RecyclerView, and setData replaces the whole list.
 * Each holder fills a card with image, title, prize pool, a live countdown, score, ticket price,
 * rank and paid or unpaid state, plus a gradient chosen by position. A holder keeps at most one
 * Counter: it is dropped when the view detaches from the window and rebuilt when it reattaches, so
 * off-screen cards run no timers. Button taps and countdown expiry are reported to the
 * TournamentItemClickListener given at construction.
 */
package com.velvonix.tictokgame.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.DealModelNew
import com.velvonix.tictokgame.timeUtils.Counter
import com.velvonix.tictokgame.timeUtils.ServerTime
import com.velvonix.tictokgame.timeUtils.TimeUtils
import com.velvonix.tictokgame.util.GameTypes
import com.velvonix.tictokgame.utls.Constants
import com.velvonix.tictokgame.utls.TournamentGradientHelper

class TournamentListAdapter(private val mContext: Context, private val mListener: TournamentItemClickListener) : RecyclerView.Adapter<TournamentListAdapter.TournamentGameItemHolder>() {
    /**
     * Null until setData is first called; getItemCount reports 0 then, so onBindViewHolder's !! is
     * not reached before data exists.
     */
    private var items: List<DealModelNew>? = null

    fun setData(data: List<DealModelNew>) {
        items = data
        // A full refresh rebinds every visible holder, which restarts each countdown.
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TournamentGameItemHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_tournaments, parent, false)
        return TournamentGameItemHolder(view)
    }

    override fun onBindViewHolder(holder: TournamentGameItemHolder, position: Int) {
        // position indexes items directly, so it must lie within the list last passed to setData.
        holder.bindData(items!![position], position)
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    inner class TournamentGameItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Countdown that drives the time-left text; it is null before the first bind and after the
         * view detaches.
         */
        var counter: Counter? = null

        init {
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // A holder that detached earlier has lost its counter, so reattaching rebinds
                    // it. The null check avoids a second bind when onBindViewHolder has already
                    // run, and NO_POSITION skips holders whose item was removed.
                    val pos = adapterPosition
                    if (counter == null && pos != RecyclerView.NO_POSITION) bindData(items!![pos], pos)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Cancelling here stops the timer from updating a view that is off screen or
                    // being recycled.
                    counter?.cancel()
                    counter = null
                }
            })
        }

        fun bindData(dealModel: DealModelNew, position: Int) {
            Glide.with(itemView.context).load(dealModel.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((itemView.findViewById<View>(R.id.gameImage) as ImageView))
            (itemView.findViewById<View>(R.id.gameTitle) as TextView).text = dealModel.getTitle()
            (itemView.findViewById<View>(R.id.prize_pool_amount) as TextView).text = itemView.context.getString(R.string.currency_value_string, dealModel.getPrizePool())
            // Seconds left are the deal end time minus server time; for example, end 1,000,500 and
            // server 1,000,000 give 500, shown as 500,000 ms. The value is negative once the end
            // time has passed.
            val remainingtime = dealModel.getDealEndTime() - ServerTime.getServerTimeInS()
            (itemView.findViewById<View>(R.id.time_left_time) as TextView).text = TimeUtils.convertMillisToString(1000 * remainingtime)

            // The earlier counter is cancelled first, so a rebind never leaves two timers writing
            // the same text view.
            counter?.cancel()
            // When the countdown completes, the listener's refreshData is called.
            counter = Counter.Builder(remainingtime * 1000)
                    .setView(itemView.findViewById(R.id.time_left_time))
                    .setOnFinishListener { mListener.refreshData() }
                    .build()
            counter?.start()

            // Quiz deals keep a time in milliseconds as their score string, so it is parsed to
            // Long and shown as a duration labelled time. Other types show the raw score labelled
            // score. A non-numeric quiz score makes toLong throw NumberFormatException.
            if (dealModel.getGameType() == GameTypes.Quiz.gameType) {
                val timeValue = dealModel.getScore().toLong()
                (itemView.findViewById<View>(R.id.player_score) as TextView).text = TimeUtils.convertMillisToString(timeValue)
                (itemView.findViewById<View>(R.id.score_text) as TextView).text = itemView.context.getText(R.string.time)
            } else {
                (itemView.findViewById<View>(R.id.player_score) as TextView).text = dealModel.getScore()
                (itemView.findViewById<View>(R.id.score_text) as TextView).text = itemView.context.getText(R.string.score)
            }


            (itemView.findViewById<View>(R.id.ticket_price) as TextView).text = itemView.context.getString(R.string.currency_value_string, Constants.roundTofloat(dealModel.getPlayAmount()))
            (itemView.findViewById<View>(R.id.player_rank) as TextView).text = itemView.context.getString(R.string.rank) + " : " + dealModel.getUserRank()
            (itemView.findViewById<View>(R.id.live_players_count) as TextView).visibility = View.VISIBLE
            // Paid deals show the played group, stripe, message and refresh button. They show a
            // winning line only when a prize amount is present; otherwise that slot is INVISIBLE
            // and keeps its space. Unpaid deals hide those views and show the live player count
            // instead.
            if (dealModel.isPaid) {
                (itemView.findViewById<View>(R.id.play_btn_text) as TextView).text = itemView.context.getString(R.string.play_caps)
                (itemView.findViewById<View>(R.id.switch_unplayed) as Group).visibility = View.VISIBLE
                (itemView.findViewById<View>(R.id.switch_score) as Group).visibility = View.GONE

                if (!TextUtils.isEmpty(dealModel.getPrizeAmount())) {
                    (itemView.findViewById<View>(R.id.live_players_count) as TextView).text = itemView.context.getString(R.string.winning, dealModel.getPrizeAmount())
                } else {
                    (itemView.findViewById<View>(R.id.live_players_count) as TextView).visibility = View.INVISIBLE
                }

                (itemView.findViewById<View>(R.id.playedMessage) as TextView).visibility = View.VISIBLE
                (itemView.findViewById<View>(R.id.played_stripe) as ImageView).visibility = View.VISIBLE
                (itemView.findViewById<View>(R.id.refresh_btn) as ImageView).visibility = View.VISIBLE

            } else {
                (itemView.findViewById<View>(R.id.play_btn_text) as TextView).text = itemView.context.getString(R.string.play_caps)
                (itemView.findViewById<View>(R.id.switch_unplayed) as Group).visibility = View.GONE
                (itemView.findViewById<View>(R.id.switch_score) as Group).visibility = View.GONE
                (itemView.findViewById<View>(R.id.refresh_btn) as ImageView).visibility = View.INVISIBLE
                (itemView.findViewById<View>(R.id.live_players_count) as TextView).visibility = View.VISIBLE
                (itemView.findViewById<View>(R.id.live_players_count) as TextView).text = itemView.context.getString(R.string.live_players, (dealModel.getTotalPlayers()))
                (itemView.findViewById<View>(R.id.playedMessage) as TextView).visibility = View.INVISIBLE
                (itemView.findViewById<View>(R.id.played_stripe) as ImageView).visibility = View.INVISIBLE

            }
            (itemView.findViewById<View>(R.id.play_btn) as ImageView).setOnClickListener { mListener.onPlayButtonClicked(dealModel) }
            (itemView.findViewById<View>(R.id.prize_list_btn) as TextView).setOnClickListener { mListener.onPrizeListButtonClicked(dealModel,position) }
            (itemView.findViewById<View>(R.id.refresh_btn) as ImageView).setOnClickListener { mListener.refreshData() }

            //Set gradient
            //Set background
            val orientation = GradientDrawable.Orientation.TOP_BOTTOM
            // Fill colors and border come from the helper keyed by position, the same position
            // passed to onPrizeListButtonClicked as colorPosition.
            val colors = TournamentGradientHelper.getGradient(itemView.context, position)
            val gradientDrawable = GradientDrawable(orientation, colors)
            // Border width and corner radius come from the margin_1 and margin_10 dimensions,
            // converted to pixels.
            val stroke = itemView.context.resources.getDimensionPixelOffset(R.dimen.margin_1)
            gradientDrawable.setStroke(stroke, TournamentGradientHelper.getBorderColor(itemView.context, position))
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.cornerRadius = itemView.context.resources.getDimensionPixelOffset(R.dimen.margin_10).toFloat()
            (itemView.findViewById<View>(R.id.gradient_item_container) as ConstraintLayout).background = gradientDrawable

        }
    }

    /**
     * Each method is called from a card's click handlers, and refreshData is also called when a
     * card's countdown finishes.
     */
    public interface TournamentItemClickListener {
        fun onPlayButtonClicked(dealModel: DealModelNew)
        fun onPrizeListButtonClicked(dealModel: DealModelNew, colorPosition: Int)
        fun refreshData()
    }
}

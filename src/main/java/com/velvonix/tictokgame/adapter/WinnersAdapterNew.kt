/*
 * Shows finished deals as winner cards in a RecyclerView, with an optional loading row after the
 * last card. getItemCount and getItemViewType both read footerEnabled and the list size, so the
 * footer always sits at the position equal to the list size. onCreateViewHolder picks a layout by
 * view type, and onBindViewHolder either fills a card through bindData or starts the footer
 * spinner. setData and setFooterEnabled only change fields, so the list does not refresh until the
 * adapter is notified. Tapping a card's play button passes its model and position to the listener.
 */
package com.velvonix.tictokgame.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.DealModelNew
import com.velvonix.tictokgame.timeUtils.TimeUtils
import com.velvonix.tictokgame.util.GameTypes
import com.velvonix.tictokgame.utls.Constants
import com.velvonix.tictokgame.utls.TournamentGradientHelper
import kotlinx.android.synthetic.main.item_tournaments.view.*
import kotlinx.android.synthetic.main.progress_item.view.*

class WinnersAdapterNew(private val mContext: Context, private var mWinnersDealList: List<DealModelNew>?,
        private val mOnClickListener: ListItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Any view type other than dealViewType is inflated as the footer.
    private val dealViewType = 1
    private val footerViewType = 0
    // When true, one extra row is added after the data rows.
    private var footerEnabled: Boolean = false


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == dealViewType) {
            viewHolder = WinnersDealViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tournaments, parent, false))
        } else {
            viewHolder = ProgressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.progress_item, parent, false))
        }
        return viewHolder;
    }

    // Deal rows map straight to list indexes. The footer row, whose position equals the list size,
    // never indexes the list because its holder is a ProgressViewHolder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WinnersDealViewHolder) {
            val dmn = mWinnersDealList!![position]
            holder.bindData(dmn, position)
        } else {
            (holder as ProgressViewHolder).progressBar.isIndeterminate = true
        }
    }

    // For example, 5 deals with the footer on gives 6 rows: positions 0–4 are deals and 5 is the
    // footer. A null list gives 0 rows.
    override fun getItemCount() = when {
        mWinnersDealList == null -> 0
        footerEnabled -> mWinnersDealList!!.size + 1
        else -> mWinnersDealList!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // When the footer is off, every position is a deal row.
        return if (footerEnabled && position == mWinnersDealList!!.size) {
            footerViewType
        } else {
            dealViewType
        }
    }

    fun setFooterEnabled(isEnabled: Boolean) {
        footerEnabled = isEnabled
    }

    // Replaces the list reference only.
    fun setData(data: List<DealModelNew>) {
        this.mWinnersDealList = data
    }


    inner class WinnersDealViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The position picks the gradient and border colours and is passed back on click.
         */
        fun bindData(dealModel: DealModelNew, position: Int) {
            with(itemView) {
                Glide.with(context).load(dealModel.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(gameImage)
                gameTitle.text = dealModel.title
                prize_pool_amount.text = context.getString(R.string.currency_value_string, dealModel.prizePool)
                // Quiz scores are read as millisecond durations and shown as a time. Other game
                // types show the raw score text.
                if (dealModel.gameType == GameTypes.Quiz.gameType) {
                    val millis = dealModel.score.toLong()
                    player_score.text = TimeUtils.convertMillisToString(millis)
                    score_text.text = context.getText(R.string.time)
                } else {
                    player_score.text = dealModel.score
                    score_text.text = context.getText(R.string.score)
                }

                ticket_price.text = context.getString(R.string.currency_value_string,
                        Constants.roundTofloat(dealModel.playAmount))
                player_rank.text = context.getString(R.string.rank) + " : " + dealModel.userRank
                live_players_count.visibility = View.VISIBLE
                play_btn_text.text = context.getString(R.string.play_caps)

                switch_unplayed.visibility = View.VISIBLE
                switch_score.visibility = View.GONE
                // An empty or null prize amount hides the winnings text with INVISIBLE, so the row
                // keeps its space.
                if (!TextUtils.isEmpty(dealModel.prizeAmount))
                    live_players_count.text = context.getString(R.string.winning, dealModel.prizeAmount)
                else
                    live_players_count.visibility = View.INVISIBLE

                playedMessage.visibility = View.VISIBLE
                played_stripe.visibility = View.VISIBLE
                refresh_btn.visibility = View.INVISIBLE
                dealStartTime.text = TimeUtils.convertEpochToHourMinDate(dealModel.dealEndTime)


                (play_btn_text).text = context.resources.getText(R.string.winners)
                (play_btn_text).background = context.resources.getDrawable(R.drawable.ic_gold_winner_btn)
                // The listener gets the position captured at bind time, which the interface calls
                // colorPosition.
                play_btn.setOnClickListener {
                    mOnClickListener.onListItemClick(dealModel, position)
                }
                prize_list_btn.visibility = View.INVISIBLE


                // The time-left fields are reused here to show the number of winners.
                time_left_text.text = context.getResources().getString(R.string.total_winners)
                time_left_time.text = dealModel.dealWinnerCounts


                // Builds a new rounded-rectangle background for each row. The top-to-bottom
                // gradient and the border colour both come from the row position. The stroke width
                // uses the margin_1 dimension and the corner radius uses margin_10.
                val orientation = GradientDrawable.Orientation.TOP_BOTTOM
                val colors = TournamentGradientHelper.getGradient(context, position)
                val gradientDrawableObject = GradientDrawable(orientation, colors)

                val strokeWidth = this.context.resources.getDimensionPixelOffset(R.dimen.margin_1)

                val strokeColor: Int = TournamentGradientHelper.getBorderColor(context, position)

                gradientDrawableObject.setStroke(strokeWidth, strokeColor)

                gradientDrawableObject.shape = GradientDrawable.RECTANGLE

                gradientDrawableObject.cornerRadius = this.context.resources.getDimensionPixelOffset(R.dimen.margin_10).toFloat()
                this.gradient_item_container!!.background = gradientDrawableObject
            }

        }
    }

    // Holds the footer's progress bar, which onBindViewHolder sets to indeterminate.
    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var progressBar: ProgressBar = itemView.pbItem
    }

    // Receives the tapped deal and the row position it was bound at.
    interface ListItemClickListener {
        fun onListItemClick(dealModel: DealModelNew, colorPosition: Int)
    }
}

package com.velvonix.tictokgame.cricket

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velvonix.tictokgame.R

/**
 * A participant row built in code: it inflates the participant layout into itself and carries the
 * ParticipantViewHolder that binds it, for lists that make their rows this way.
 */
class CompoundParticipantView : FrameLayout {

    /**
     * Holder whose itemView is this view.
     */
    var mHolder: RecyclerView.ViewHolder? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.item_contest_participant, this, true)
        // Rows span the list's width whatever the layout manager's default.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mHolder = ParticipantViewHolder(this, null)
    }
}

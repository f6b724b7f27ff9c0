package com.velvonix.tictokgame.cricket

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.velvonix.tictokgame.activities.BaseActivity
import com.velvonix.tictokgame.data.model.cricketContest.ContestModel

/**
 * The fantasy league screen that a fantasy contest opens with its ContestModel (and the coupon the
 * user applied). It shows the contest it was opened for.
 */
class FantasyLeagueActivity : BaseActivity() {

    companion object {
        val BUNDLE_CONTEST_MODEL = "bundle_contest_model"
        val BUNDLE_COUPON_MODEL = "bundle_coupon_model"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contestModel = intent.getSerializableExtra(BUNDLE_CONTEST_MODEL) as ContestModel?
        val title = TextView(this)
        title.gravity = Gravity.CENTER
        title.text = contestModel?.contestTitle ?: ""
        setContentView(title)
    }
}

package com.velvonix.tictokgame.cricket

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.Analytics.AnalyticsEvents
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseLayoutActivity
import com.velvonix.tictokgame.data.model.CouponCodeModel
import com.velvonix.tictokgame.data.model.EmptyResponseModel
import com.velvonix.tictokgame.data.model.cricketContest.ContestModel
import com.velvonix.tictokgame.data.model.cricketContest.FantasyContestResponse
import com.velvonix.tictokgame.data.model.cricketContest.FantasyContestSubmitRequest
import com.velvonix.tictokgame.data.model.cricketContest.FantasyTeam
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule
import com.velvonix.tictokgame.data.remote.retrofit.ApiService
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver
import com.velvonix.tictokgame.fragments.CouponFragment
import com.velvonix.tictokgame.ui.Container.ContainerActivity
import com.velvonix.tictokgame.utls.Constants

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The fantasy league screen that a fantasy contest opens with its ContestModel (and, for a new
 * team, the coupon the user applied). While the contest is open, the user picks up to
 * MAX_PLAYER_PER_TEAM players of each team, with one captain and one vice-captain, and sends the
 * team. An ended contest, or another player's team, shows the chosen players with their scores.
 */
class FantasyLeagueActivity : BaseLayoutActivity(), View.OnClickListener {

    private lateinit var contestModel: ContestModel
    private var fantasyResponse: FantasyContestResponse? = null
    lateinit var mApiService: ApiService

    companion object {
        val BUNDLE_CONTEST_MODEL = "bundle_contest_model"
        val BUNDLE_COUPON_MODEL = "bundle_coupon_model"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fantasy_league)
        contestModel = intent.extras!!.getSerializable(BUNDLE_CONTEST_MODEL) as ContestModel
        mApiService = ApiModule.getApiService()
        findViewById<TextView>(R.id.contestTitle).text = contestModel.contestTitle
        findViewById<Button>(R.id.submitButton).setOnClickListener(this)
        fetchTeams()
    }

    /**
     * A team can be picked while the contest is open, and only the user's own: a new one (the
     * hash "0" of no ticket) or one of the user's played tickets.
     */
    private fun isOpen(): Boolean {
        return (contestModel.userHash == "0" || contestModel.isPlayed) && !contestModel.isWinnerGenerated &&
                !contestModel.isContestEnded && fantasyResponse?.isContestEnded != true
    }

    private fun fetchTeams() {
        showProgressView()
        mApiService.getFantasyContestGame(contestModel.contestId, contestModel.userHash, contestModel.userHash != "0", !isOpen())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseCodeObserver<FantasyContestResponse>(disposable) {
                override fun onSuccess(value: FantasyContestResponse?) {
                    showContentView()
                    fantasyResponse = value
                    showTeams()
                }

                override fun onNetworkError(e: Throwable?) {
                    showNetworkErrorView(View.OnClickListener { fetchTeams() })
                }

                override fun onServerError(e: Throwable?, code: Int) {
                    showServerErrorView(View.OnClickListener { fetchTeams() })
                }
            })
    }

    /** One row a player; a closed team shows only its chosen players. */
    private fun showTeams() {
        val open = isOpen()
        findViewById<Button>(R.id.submitButton).visibility = if (open) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.gameDesc).text = fantasyResponse!!.gameDesc
        val container = findViewById<LinearLayout>(R.id.playersContainer)
        container.removeAllViews()
        for (team in fantasyResponse!!.teams) {
            for (player in team.playerList) {
                if (!open && !player.isUserSelected) continue
                val row = layoutInflater.inflate(R.layout.item_fantasy_player, container, false)
                val pick = row.findViewById<CheckBox>(R.id.playerCheck)
                pick.text = player.playerName
                pick.isChecked = player.isUserSelected
                pick.isEnabled = open
                pick.setOnClickListener { pick(team, player) }
                row.findViewById<TextView>(R.id.playerScore).text = Constants.removeExtraDecimal(player.score)
                val captain = row.findViewById<CheckBox>(R.id.captainCheck)
                captain.isChecked = player.isCaptain
                captain.isEnabled = open && player.isUserSelected
                captain.setOnClickListener { lead(player, false) }
                val viceCaptain = row.findViewById<CheckBox>(R.id.viceCaptainCheck)
                viceCaptain.isChecked = player.isViceCaptain
                viceCaptain.isEnabled = open && player.isUserSelected
                viceCaptain.setOnClickListener { lead(player, true) }
                container.addView(row)
            }
        }
    }

    /** Picks or drops a player; a pick past the team's limit is refused. */
    private fun pick(team: FantasyTeam, player: FantasyTeam.Player) {
        val max = fantasyResponse!!.maxSelectedPlayerPerTeam
        if (!player.isUserSelected && team.playerList.count { it.isUserSelected } >= max) {
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.fantasy_team_limit_message, max))
                .setPositiveButton(R.string.ok, null)
                .show()
        } else {
            player.isUserSelected = !player.isUserSelected
            if (!player.isUserSelected) player.setAsNormalPlayer()
        }
        showTeams()
    }

    /** Makes a picked player the captain or vice-captain, in place of the one before. */
    private fun lead(player: FantasyTeam.Player, vice: Boolean) {
        for (other in selectedPlayers()) {
            if (if (vice) other.isViceCaptain else other.isCaptain) other.setAsNormalPlayer()
        }
        player.setAsNormalPlayer()
        if (vice) player.setAsViceCaptain() else player.setAsCaptain()
        showTeams()
    }

    private fun selectedPlayers(): List<FantasyTeam.Player> {
        return fantasyResponse!!.teams.flatMap { it.playerList }.filter { it.isUserSelected }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.submitButton -> submitTeam(true)
        }
    }

    /**
     * A team needs a captain and a vice-captain. A new team is a ticket: the submit button opens
     * the coupon screen first, and its RESULT_OK sends the team; a ticket's team is sent at once.
     */
    private fun submitTeam(isConfirm: Boolean = false) {
        val players = selectedPlayers()
        val captain = players.firstOrNull { it.isCaptain }
        val viceCaptain = players.firstOrNull { it.isViceCaptain }
        if (captain == null || viceCaptain == null) {
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.fantasy_captain_message))
                .setPositiveButton(R.string.ok, null)
                .show()
            return
        }
        if (isConfirm && contestModel.userHash == "0") {
            confirmPayment()
            return
        }
        showProgressView()
        val submitRequest = FantasyContestSubmitRequest()
        submitRequest.request.userContestid = fantasyResponse!!.userContestId
        submitRequest.request.playerList = ArrayList(players.map { it.playerId })
        submitRequest.request.name = fantasyResponse!!.teamName ?: ""
        submitRequest.request.captainId = captain.playerId
        submitRequest.request.viceCaptain = viceCaptain.playerId
        mApiService.submitFantasyContestResponse(submitRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseCodeObserver<EmptyResponseModel>(disposable) {
                override fun onSuccess(value: EmptyResponseModel?) {
                    Toast.makeText(
                        this@FantasyLeagueActivity,
                        getString(R.string.your_responses_successfully_submited), Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }

                override fun onNetworkError(e: Throwable?) {
                    showNetworkErrorView(View.OnClickListener { submitTeam(false) })
                }

                override fun onServerError(e: Throwable?, code: Int) {
                    // Code 210 (the contest has closed) gets a timeout message, any other code is
                    // shown as a number; both finish the activity.
                    val message = if (code == 210) getString(R.string.time_out_title) else getString(R.string.server_error_code, code)
                    Toast.makeText(this@FantasyLeagueActivity, message, Toast.LENGTH_SHORT).show()
                    finish()
                }
            })
    }

    private fun confirmPayment() {
        val couponModel = intent.extras!!.getSerializable(BUNDLE_COUPON_MODEL) as CouponCodeModel
        val intent = ContainerActivity.getIntent(
            this,
            ContainerActivity.FragmentTag.COUPON_CODE_FRAGMENT,
            CouponFragment.getBundle(couponModel)
        )
        startActivityForResult(intent, 1345)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result leaves the team open, so the user can submit again.
        if (requestCode == 1345 && resultCode == Activity.RESULT_OK) {
            Analytics.logEvent(AnalyticsEvents.CommonEvents.FANTASY_TICKET_PURCHASED)
            submitTeam(false)
        }
    }
}

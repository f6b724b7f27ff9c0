/*
 * Shows one tournament's header and two tabs, a prize list and the players who won. The header
 * uses a gradient picked by position, plus the player and winner counts.
 * getBundleTournamentPrizeWinner stores the deal and position, and onCreate reads them back.
 * ViewPagerAdapter then builds each tab's fragment from that deal.
 */
package com.velvonix.tictokgame.fragments

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velvonix.tictokgame.Base.BaseFragment
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.DealModelNew
import com.velvonix.tictokgame.utls.TournamentGradientHelper
import kotlinx.android.synthetic.main.tournament_prizelist_winners.*

class TournamentsPrizeWinnersFragment : BaseFragment() {

    private var dealModel: DealModelNew? = null
    // getInt yields 0 when the key is absent, so a missing position falls back to the first
    // gradient.
    private var dealPosition:Int= 0
    companion object {
        private const val bundleDealKey = "tournamentDeal"
        private const val bundleDealPositionKey = "deal_position"
        /**
         * Read-only getters expose the private keys, so callers and onCreate share the same
         * strings.
         */
        val BUNDLE_DEAL: String
            get() = bundleDealKey
        val BUNDLE_DEAL_POSITION: String
            get() = bundleDealPositionKey
        fun getBundleTournamentPrizeWinner(dealModel: DealModelNew, colorPosition:Int): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_DEAL, dealModel)
            bundle.putInt(BUNDLE_DEAL_POSITION, colorPosition)
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if arguments are missing or hold no deal, since null cannot be cast to
        // DealModelNew.
        dealModel = arguments!!.getSerializable(Companion.BUNDLE_DEAL) as DealModelNew
        dealPosition = arguments!!.getInt(Companion.BUNDLE_DEAL_POSITION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tournament_prizelist_winners, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The gradient colours come from the helper, indexed by the position passed in the
        // arguments.
        val tournamentHeaderDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                TournamentGradientHelper.getGradient(context!!,dealPosition))
        topContainer.background = tournamentHeaderDrawable
        // Counts are shown as strings straight from the deal; dealModel is non-null here because
        // onCreate set it.
        total_players_count.text = dealModel!!.totalPlayers
        total_winners_count.text = dealModel!!.dealWinnerCounts
        // The pager is given this fragment's child FragmentManager so its pages live with this
        // fragment's view.
        val adapter = ViewPagerAdapter(childFragmentManager)
        tab_viewPager.adapter = adapter
        // Tab labels come from the adapter's getPageTitle.
        tournaments_players_tab.setupWithViewPager(tab_viewPager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    inner class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Position 0 builds a prize list keyed by the deal id. Every other position builds winner
         * details from the whole deal with the flag set to true.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    val prizeListFragment = PrizeListFragment()
                    prizeListFragment.arguments = PrizeListFragment.getBundleForTournaments(dealModel!!.id)
                    prizeListFragment
                }
                else -> {
                    val winnerDetailsFragment = WinnerDetailsFragment()
                    winnerDetailsFragment.arguments = WinnerDetailsFragment.getBundle(dealModel, true)
                    winnerDetailsFragment
                }
            }
        }

        /**
         * With exactly two pages, the else branches in getItem and getPageTitle only ever see
         * position 1.
         */
        override fun getCount(): Int {
            return 2
        }

        /**
         * Titles follow the same order as getItem: prizes first, then players.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> getString(R.string.prize_list)
                else -> getString(R.string.players)
            }
        }


    }
}

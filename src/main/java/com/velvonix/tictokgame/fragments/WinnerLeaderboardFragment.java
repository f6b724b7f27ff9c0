/*
 * Hosts two tabbed pages: the winners list and the leaderboard. Both are child fragments supplied
 * by PastWinnersAdapter through the child fragment manager. Each page change logs an analytics
 * event named after the selected page.
 */
package com.velvonix.tictokgame.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;

public class WinnerLeaderboardFragment extends BaseFragment {
    private ViewPager viewPager;
    private PastWinnersAdapter pagerAdapter;
    private TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_winner_leaderboard, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarColor(Color.BLACK);
        viewPager = view.findViewById(R.id.vpPastWinners);
        tabLayout = view.findViewById(R.id.tlPastWinners);
        // The tabs are linked to the pager before it has an adapter. TabLayout picks up the
        // adapter once it is set and builds tabs from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new PastWinnersAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the winners page and logs All_Deals_Winners. The only other
                // position, 1, logs Leaderboard.
                if (position == 0) {
                    Analytics.logEvent("All_Deals_Winners");
                } else {
                    Analytics.logEvent("Leaderboard");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * The page order here must match the titles and the analytics branch above, where position 0
     * is the winners page in all three.
     */
    private class PastWinnersAdapter extends FragmentPagerAdapter {

        public PastWinnersAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        /**
         * FragmentPagerAdapter calls this only when no fragment for the position exists yet in the
         * manager, so a new instance is not made on every swipe.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new WinnersFragmentNew();
            }
            else {
                return new LeaderBordFragment();
            }

        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two cases in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? getString(R.string.winners) : getString(R.string.champions);
        }
    }
}

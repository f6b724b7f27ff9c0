/*
 * Sets up a three-page ViewPager with a TabLayout whose tab labels come from the adapter's
 * getPageTitle. The views are found in onCreateView and wired together in onViewCreated, so the
 * adapter is attached only once both views exist. The pager adapter is an inner class that reads
 * string resources through this fragment, so building the titles needs the fragment to be
 * attached.
 */
package com.velvonix.tictokgame.fragments.share;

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


import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.chat.social.ChatContactListFragment;
import com.velvonix.tictokgame.chat.social.NearbyFragment;
import com.velvonix.tictokgame.chat.social.chat.groupChat.GroupChatFragment;
import com.velvonix.tictokgame.utls.Constants;

/**
 * The home screen's social ("share") tab: the open group chat, the user's chat list and the
 * players nearby, one page each.
 */
public class ShareFragmentNew extends BaseFragment {

    TabLayout mTabLayout;

    ViewPager mViewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_new, container, false);
        mTabLayout = view.findViewById(R.id.share_tab_layout);
        mViewPager = view.findViewById(R.id.share_view_pager);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pages are children of this fragment, so they go away with it when the tab changes.
        mViewPager.setAdapter(new SharePagerAdapter(getChildFragmentManager()));
        // setupWithViewPager builds the tabs from the adapter's count and titles, so it must run
        // after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * FragmentPagerAdapter calls getItem only when it first needs a page at a position, and keeps
     * that fragment after that. Positions 0 and 1 are named pages. Every other position falls to
     * the default branch, which with a count of 3 means only position 2, the nearby page.
     */
    private class SharePagerAdapter extends FragmentPagerAdapter {
        private static final int PAGE_GROUP_CHAT = 0;
        private static final int PAGE_CHAT_LIST = 1;
        private static final int PAGE_NEARBY = 2;

        SharePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case PAGE_GROUP_CHAT:
                    // This page opens the single chat identified by Constants.OPEN_GROUP_ID.
                    return GroupChatFragment.Companion.getInstance(Constants.OPEN_GROUP_ID);
                case PAGE_CHAT_LIST:
                    return new ChatContactListFragment();
                default:
                    return new NearbyFragment();
            }
        }

        @Override
        public int getCount() {
            // This count must match the page constants: three pages, at positions 0 to 2.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case PAGE_GROUP_CHAT:
                    return getString(R.string.group_chat);
                case PAGE_CHAT_LIST:
                    return getString(R.string.my_chat);
                default:
                    return getString(R.string.player_nearby);
            }
        }
    }
}

/*
 * Page source for the intro screens. Each page index becomes an AppIntroSwitchFragment built for
 * that position, and the page count comes from TOTAL_PAGES.
 */
package com.velvonix.tictokgame.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvonix.tictokgame.fragments.AppIntroSwitchFragment;

public class IntroPagerAdapter extends FragmentPagerAdapter {
    /**
     * Positions run from 0 to TOTAL_PAGES - 1, so with 2 the pager asks for pages 0 and 1.
     */
    public int TOTAL_PAGES = 2;

    public IntroPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return AppIntroSwitchFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return TOTAL_PAGES;
    }
}

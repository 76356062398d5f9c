/*
 * Backs a ViewPager with fragments and tab titles added in order through addFragment; a position
 * indexes both lists, and a position past the end throws from List.get.
 */
package com.jaltario.swipefragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, each a fragment with its tab title.
 */
public class SwipeFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Both lists grow together in addFragment, so index i in each belongs to the same page;
     * getItem and getPageTitle rely on that pairing.
     */
    private final List<Fragment> listFragment = new ArrayList<>();
    private final List<String> listTitle = new ArrayList<>();

    public SwipeFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        listFragment.add(fragment);
        listTitle.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listTitle.get(position);
    }
}

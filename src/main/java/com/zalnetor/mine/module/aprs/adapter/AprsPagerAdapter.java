/*
 * Hands the pager a fixed array of fragments and titles, indexed by page position.
 */
package com.zalnetor.mine.module.aprs.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of a tabbed APRS screen, each with its tab title.
 */
public class AprsPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments;
    /**
     * Must hold at least as many titles as there are fragments, since getPageTitle indexes it with
     * the same positions.
     */
    private final String[] titles;

    public AprsPagerAdapter(FragmentManager fragmentManager, Fragment[] fragments, String[] titles) {
        // Only the page on screen is resumed; the others stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the same instance passed in, not a new fragment.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

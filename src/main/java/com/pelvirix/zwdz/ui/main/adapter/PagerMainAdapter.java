/*
 * Supplies the main pager's pages from a fixed array of fragments and reports a constant count of
 * five, so the array must hold at least five entries for positions 0 to 4.
 */
package com.pelvirix.zwdz.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerMainAdapter extends FragmentStatePagerAdapter {

    Fragment[] fragments;

    public PagerMainAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return 5;
    }
}

/*
 * Feeds a ViewPager from two parallel arrays that the caller supplies: titles gives the page count
 * and tab labels, and fragments gives the page at each position. getItem hands back the prebuilt
 * instance rather than creating one, so fragments needs at least as many entries as titles.
 */
package com.pelvirix.zwdz.ui.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelvirix.zwdz.ui.order.fragment.OrderBaseFragment;

public class PagerOrderAdapter extends FragmentStatePagerAdapter {
    String[] titles;
    OrderBaseFragment[] fragments;

    public PagerOrderAdapter(FragmentManager fm, String[] titles, OrderBaseFragment[] fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public OrderBaseFragment getFragment(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

/*
 * Supplies the order tab pages to the ViewPager: position 0 creates an OrderAlreadyPayFragment and
 * position 1 an OrderPendingPayFragment. The page count and tab titles come from the titles array.
 */
package com.pelvirix.zwdz.ui.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelvirix.zwdz.ui.base.BaseFragment;

public class MyOrderAdapter extends FragmentStatePagerAdapter {
    private String[] titles;

    public MyOrderAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new OrderAlreadyPayFragment();
                break;
            case 1:
                fragment = new OrderPendingPayFragment();
                break;
        }
        return fragment;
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

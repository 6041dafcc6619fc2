/*
 * Supplies the main pager's pages. Positions 0, 1 and 2 map to the home, shop and store-list
 * fragments, each created fresh when the pager asks for it. The title array fixes the page count
 * and the tab labels.
 */
package com.pelvirix.zwdz.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelvirix.zwdz.ui.base.BaseFragment;
import com.pelvirix.zwdz.ui.main.shop.ShopFragment;
import com.pelvirix.zwdz.ui.main.store.StoreListFragment;
import com.pelvirix.zwdz.ui.main.theme.HomeFragment;

public class PagerMainAdapter extends FragmentStatePagerAdapter {

    private static final int TAB_HOME = 0;
    private static final int TAB_SHOP = 1;
    private static final int TAB_STORE = 2;

    private String[] titles;

    public PagerMainAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Any position other than the three tab constants leaves fragment null, which is returned
        // as is.
        switch (position) {
            case TAB_HOME:
                fragment = HomeFragment.newInstance();
                break;
            case TAB_SHOP:
                fragment = ShopFragment.newInstance();
                break;
            case TAB_STORE:
                fragment = StoreListFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // A null title array yields zero pages instead of failing.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the array directly, so an out-of-range position throws.
        return titles[position];
    }

    public String getTitle(int position) {
        return titles[position];
    }

}

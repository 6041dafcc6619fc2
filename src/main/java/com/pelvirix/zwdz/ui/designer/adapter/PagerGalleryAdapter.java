/*
 * Pager adapter with one page per gallery type, each a GalleryTypeFragment built from that type's
 * subcategories and titled with the type's name; FragmentStatePagerAdapter creates pages through
 * getItem as needed.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelvirix.zwdz.greendao.bean.DesignGalleryTypeBean;
import com.pelvirix.zwdz.ui.designer.fragment.GalleryTypeFragment;

import java.util.ArrayList;
import java.util.List;

public class PagerGalleryAdapter extends FragmentStatePagerAdapter {


    private List<DesignGalleryTypeBean> types;

    public PagerGalleryAdapter(FragmentManager fm, List<DesignGalleryTypeBean> types) {
        super(fm);
        this.types = types;
    }


    @Override
    public Fragment getItem(int position) {
        // The raw ArrayList cast requires getSubCg to return an ArrayList at runtime; any other
        // list type throws ClassCastException.
        return GalleryTypeFragment.newInstance((ArrayList) getType(position).getSubCg());
    }

    @Override
    public int getCount() {
        // A null type list gives zero pages.
        return types == null ? 0 : types.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position).getName();
    }

    public DesignGalleryTypeBean getType(int position) {
        return types.get(position);
    }
}

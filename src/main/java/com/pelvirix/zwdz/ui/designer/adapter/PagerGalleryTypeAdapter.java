/*
 * Backs a view pager with one page per DesignImgTypeBean in the held list. Each page is a
 * GalleryFragment created from that type's id, and its tab title is the type's name. The state
 * pager adapter may destroy off-screen fragments and later recreate them through getItem.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelvirix.zwdz.greendao.bean.DesignImgTypeBean;
import com.pelvirix.zwdz.ui.designer.fragment.GalleryFragment;

import java.util.List;

public class PagerGalleryTypeAdapter extends FragmentStatePagerAdapter {

    private List<DesignImgTypeBean> types;

    public PagerGalleryTypeAdapter(FragmentManager fm, List<DesignImgTypeBean> types) {
        super(fm);
        this.types = types;
    }

    /**
     * Only the list reference is replaced here, so the pager sees the new count after the caller
     * calls notifyDataSetChanged.
     */
    public void setTypes(List<DesignImgTypeBean> types) {
        this.types = types;
    }

    @Override
    public Fragment getItem(int position) {
        return GalleryFragment.newInstance(getType(position).getId());
    }

    @Override
    public int getCount() {
        // A null list is reported as zero pages.
        return types == null ? 0 : types.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position).getName();
    }

    public DesignImgTypeBean getType(int position) {
        return types.get(position);
    }
}

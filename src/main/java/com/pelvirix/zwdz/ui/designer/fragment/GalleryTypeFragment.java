/*
 * Shows a tabbed pager over the image types passed in the arguments, building the pager only once
 * the fragment becomes visible. On a fresh build, the tab whose id was saved in preferences is
 * selected. On recreation, the saved tab position is used. Hiding the fragment gives the adapter
 * null types, and showing it again sets the list back from the arguments. onDestroy saves the
 * current tab's id only if the last hint was visible.
 */
package com.pelvirix.zwdz.ui.designer.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.greendao.bean.DesignImgTypeBean;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.ui.base.BaseFragment;
import com.pelvirix.zwdz.ui.designer.adapter.PagerGalleryTypeAdapter;
import com.pelvirix.zwdz.util.Logger;

import java.util.ArrayList;

public class GalleryTypeFragment extends BaseFragment {

    private static final String ARG_ITEM_LIST = "itemList";

    private PagerGalleryTypeAdapter pagerAdapter;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private static final String KEY_SELECT_POSITION = "selectPosition";
    /**
     * Last visibility hint. onDestroy reads it to decide whether to save the current tab's id.
     */
    boolean visibleToUser;
    Bundle savedState;

    public static GalleryTypeFragment newInstance(ArrayList<DesignImgTypeBean> list) {
        GalleryTypeFragment fragment = new GalleryTypeFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_ITEM_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gallery_type;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter. This fragment only hosts the pager.
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for setupPager, which runs later from the first visible hint.
        this.savedState = savedInstanceState;
    }

    private void setupPager(Bundle savedInstanceState) {
        ArrayList<DesignImgTypeBean> list = getArguments().getParcelableArrayList(ARG_ITEM_LIST);
        pagerAdapter = new PagerGalleryTypeAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A fresh start searches for the saved id and breaks at the first match. With no match, p
        // stays 0 and the first tab is shown.
        if (savedInstanceState == null) {
            String itemId = MySharePreference.getGalleryItemId();
            int size = list.size();
            int p = 0;
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(itemId, list.get(i).getId())) {
                    p = i;
                    break;
                }
            }
            Logger.e("position=" + p);
            viewPager.setCurrentItem(p);
        } else {
            // Falls back to tab 0 if the key is missing.
            int position = savedInstanceState.getInt(KEY_SELECT_POSITION, 0);
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // The pager is not built yet, so setupPager is posted to a later main-loop turn with
            // the bundle kept from onViewCreated.
            if (viewPager == null || pagerAdapter == null) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        setupPager(savedState);
                    }
                });
            } else {
                // Already built: the types are set back from the arguments, undoing the null set
                // while the fragment was hidden.
                ArrayList<DesignImgTypeBean> list = getArguments().getParcelableArrayList(ARG_ITEM_LIST);
                pagerAdapter.setTypes(list);
                pagerAdapter.notifyDataSetChanged();
            }
        } else {
            if (pagerAdapter != null) {
                // Hidden: the adapter is given null types and notified.
                pagerAdapter.setTypes(null);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the position that setupPager reads back when the fragment is recreated.
        outState.putInt(KEY_SELECT_POSITION, viewPager.getCurrentItem());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the id only when the fragment was last visible, because the pager is built only
        // after a visible hint.
        if (visibleToUser) {
            MySharePreference.saveGalleryItemId(pagerAdapter.getType(viewPager.getCurrentItem()).getId());
        }
    }
}

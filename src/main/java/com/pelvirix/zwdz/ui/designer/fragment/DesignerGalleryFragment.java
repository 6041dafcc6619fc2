/*
 * Hosts a tabbed pager of gallery categories and decides how to get them by comparing the version
 * argument with the one saved in preferences. An empty or unchanged version asks the presenter for
 * the cached types, and a changed one asks for a fresh load. When the presenter calls
 * showGalleryTypes, the version is saved, the pager is built, and the tab whose id was saved
 * earlier is selected. onDestroy saves the current tab's id for next time.
 */
package com.pelvirix.zwdz.ui.designer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.greendao.bean.DesignGalleryTypeBean;
import com.pelvirix.zwdz.model.designer.DesignGalleryTypeModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.ui.base.BaseActivity;
import com.pelvirix.zwdz.ui.base.BaseFragment;
import com.pelvirix.zwdz.ui.designer.activity.GalleryView;
import com.pelvirix.zwdz.ui.designer.adapter.PagerGalleryAdapter;
import com.pelvirix.zwdz.ui.designer.presenter.GalleryPresenter;

import java.util.List;

public class DesignerGalleryFragment extends BaseFragment implements GalleryView {

    public static final String ARG_VERSION = "version";
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    PagerGalleryAdapter pagerAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return createGalleryPresenter();
    }

    /**
     * Uses Fragment.instantiate with the version in the arguments, so a recreated fragment gets
     * the same version back.
     */
    public static Fragment newInstance(Context context, String version) {
        Bundle args = new Bundle();
        args.putString(ARG_VERSION, version);
        return Fragment.instantiate(context, DesignerGalleryFragment.class.getName(), args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gallery;
    }

    /**
     * Factory called by createPresenter, so the presenter field actually holds a GalleryPresenter,
     * which the casts below rely on.
     */
    protected GalleryPresenter createGalleryPresenter() {
        return new GalleryPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String version = null;
        if (getArguments() != null) {
            version = getArguments().getString(ARG_VERSION);
        }
        // For example, argument "3" with "3" saved uses the cache, and "4" with "3" saved reloads.
        // A missing or empty argument always uses the cache.
        if (TextUtils.isEmpty(version) || !isVersionChanged(version)) {
            ((GalleryPresenter) presenter).loadCachedGalleryTypes();
        } else {
            ((GalleryPresenter) presenter).loadGalleryTypes();
        }
    }

    public boolean isVersionChanged(String version) {
        return !TextUtils.equals(MySharePreference.getDesignCgVersion(), version);
    }

    private void setupGallery(List<DesignGalleryTypeBean> types) {
        pagerAdapter = new PagerGalleryAdapter(getChildFragmentManager(), types);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        String itemId = MySharePreference.getGalleryId();
        int size = types.size();
        int position = 0;
        // The loop does not break, so if several types share the saved id the last one wins. With
        // no match, position stays 0.
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(types.get(i).getId(), itemId)) {
                position = i;
            }
        }
        viewPager.setCurrentItem(position);
    }

    @Override
    public void showGalleryTypes(DesignGalleryTypeModel typeModel) {
        ((BaseActivity) getActivity()).dismissLoadingDialog();
        if (getArguments() != null) {
            // The version is saved only after the types have arrived, so a failed load leaves the
            // old version and the next start with the new one reloads again.
            MySharePreference.saveDesignCgVersion(getArguments().getString(ARG_VERSION));
        }
        setupGallery(typeModel.getDesignCg());
    }

    @Override
    public void onRefreshComplete() {
        ((BaseActivity) getActivity()).dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        // Skipped when no types were shown, so getType is never asked for a page that does not
        // exist.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            MySharePreference.saveGalleryId(pagerAdapter.getType(viewPager.getCurrentItem()).getId());
        }
        super.onDestroy();
    }
}

/*
 * Shows one top-level category that has sub categories as a nested tab strip and pager, one page
 * per sub category. The sub category list and category name arrive through the arguments set by
 * newInstance, are read in onViewCreated, and are handed to ShopCategoryTypeAdapter.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.designer.ProductTypeModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.ui.base.BaseFragment;

import java.io.Serializable;
import java.util.List;

public class ShopCategorySubFragment extends BaseFragment {
    private static final String KEY_SUB_TYPES = "intent_type_sub";
    private static final String KEY_CATEGORY_NAME = "categoryName";

    private List<ProductTypeModel.SubCgEntity> subTypes;

    private String categoryName;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static ShopCategorySubFragment newInstance(List<ProductTypeModel.SubCgEntity> subCgEntityList, String categoryName) {
        ShopCategorySubFragment fragment = new ShopCategorySubFragment();
        Bundle bundle = new Bundle();
        // The list must be of a Serializable class or the cast throws.
        bundle.putSerializable(KEY_SUB_TYPES, (Serializable)subCgEntityList);
        bundle.putString(KEY_CATEGORY_NAME, categoryName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        subTypes = (List<ProductTypeModel.SubCgEntity>)getArguments().getSerializable(KEY_SUB_TYPES);
        categoryName = getArguments().getString(KEY_CATEGORY_NAME);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_category_sub;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reading first matters because setupViewPager passes subTypes and categoryName to the
        // adapter.
        readArguments();
        setupViewPager();
    }

    private void setupViewPager() {
        // The child fragment manager is used because these pages live inside this fragment, itself
        // a page of the outer pager.
        ShopCategoryTypeAdapter adapter = new ShopCategoryTypeAdapter(getChildFragmentManager(), subTypes, categoryName);
        viewPager.setAdapter(adapter);
        // After setAdapter, so the tabs take the sub category names as titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}

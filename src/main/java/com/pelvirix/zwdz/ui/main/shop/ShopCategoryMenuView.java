/*
 * Fills a tab strip and view pager with one page per product type, using fields bound from a
 * supplied root view, and can preselect the page whose type id matches a given code.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.designer.ProductTypeModel;

import java.util.List;

public class ShopCategoryMenuView {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ShopCategoryListActivity activity;

    public ShopCategoryMenuView(ShopCategoryListActivity activity, View view) {

        this.activity = activity;
        // Fills tabLayout and viewPager from the given view; showCategories uses both, so this
        // must run first.
        ButterKnife.bind(this, view);

    }

    public void showCategories(List<ProductTypeModel> productTypes, String productTypeCg) {
        ShopCategoryPageAdapter pageAdapter = new ShopCategoryPageAdapter(activity.getSupportFragmentManager(), productTypes);
        viewPager.setAdapter(pageAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        // With an empty code, or no id equal to it, the pager stays on its first page; the first
        // match wins.
        if (!TextUtils.isEmpty(productTypeCg)) {
            for (int i = 0, size = productTypes.size(); i < size; i++) {
                if (TextUtils.equals(productTypeCg, productTypes.get(i).getId())) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

}

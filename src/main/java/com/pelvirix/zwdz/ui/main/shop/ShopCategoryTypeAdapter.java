/*
 * Pager adapter giving one product grid per sub category, titled with the sub category's name.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelvirix.zwdz.model.designer.ProductTypeModel;

import java.util.List;

public class ShopCategoryTypeAdapter extends FragmentStatePagerAdapter {

    private List<ProductTypeModel.SubCgEntity> subTypes;
    private String categoryName;

    public ShopCategoryTypeAdapter(FragmentManager fm, List<ProductTypeModel.SubCgEntity> subTypes, String categoryName) {
        super(fm);
        this.subTypes = subTypes;
        this.categoryName = categoryName;
    }

    @Override
    public Fragment getItem(int position) {
        // Every page gets the parent category's name rather than the sub category's, so tapped
        // products are titled with the top-level name.
        return ShopCategoryProductFragment.newInstance(subTypes.get(position).getProductList(), categoryName);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return subTypes == null ? 0 : subTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return subTypes.get(position).getName();
    }
}

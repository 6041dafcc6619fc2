/*
 * Pager adapter giving one page per top-level product type, titled with the type name; types with
 * sub categories get a nested tabbed page, others a product grid.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelvirix.zwdz.model.designer.ProductTypeModel;

import java.util.List;

public class ShopCategoryPageAdapter extends FragmentStatePagerAdapter {

    private List<ProductTypeModel> productTypes;

    public ShopCategoryPageAdapter(FragmentManager fm, List<ProductTypeModel> productTypes) {
        super(fm);
        this.productTypes = productTypes;
    }

    @Override
    public Fragment getItem(int position) {

        ProductTypeModel productType = productTypes.get(position);
        // A null and an empty sub category list both mean a flat type, whose own product list is
        // shown directly as a grid.
        if (productType.getSubCg() == null || productType.getSubCg().size() <= 0) {
            return ShopCategoryProductFragment.newInstance(productType.getProductList(), productType.getName());
        } else {
            return ShopCategorySubFragment.newInstance(productType.getSubCg(), productType.getName());
        }
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than failing.
        return productTypes == null ? 0 : productTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return productTypes.get(position).getName();
    }
}

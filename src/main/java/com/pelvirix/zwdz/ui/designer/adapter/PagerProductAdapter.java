/*
 * Supplies one DesignerFragment per entry of the bean's new-relation list to a looping view pager.
 * getItem turns the pager position into a real index with LoopViewPager.toRealPosition. It then
 * takes the first product list of that relation and pairs it with the product types whose ids
 * match those products. Because this is a FragmentStatePagerAdapter, off-screen pages can be
 * destroyed and rebuilt from the fragment arguments.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.pelvirix.zwdz.bean.DesignProductBean;
import com.pelvirix.zwdz.ui.designer.fragment.DesignerFragment;
import com.pelvirix.zwdz.view.looperviewpager.LoopViewPager;

import java.util.ArrayList;

public class PagerProductAdapter extends FragmentStatePagerAdapter {
    private DesignProductBean productBean;
    public PagerProductAdapter(FragmentManager fm, DesignProductBean productBean) {
        super(fm);
        this.productBean = productBean;
    }

    @Override
    public Fragment getItem(int i) {
        int pp = LoopViewPager.toRealPosition(i, getCount());
        // Only element 0 of the relation's product list is used, and it is cast to an ArrayList of
        // product entities.
        ArrayList<DesignProductBean.RelationEntity.ProductEntity> productEntityList = (ArrayList<DesignProductBean.RelationEntity.ProductEntity>) productBean.getNewRelation().get(pp).getProductList().get(0);
        return DesignerFragment.newInstance(productEntityList,filterProductTypes(productEntityList));
    }

    /**
     * Keeps the output in productList order, so position k in the result can line up with product
     * k. DesignerFragment depends on this, because it indexes both lists with the same
     * currentIndex. For example, products [A,B] and types [B,A,C] give [A,B]. A type appears once
     * for each product with its id, and unmatched types are dropped.
     */
    private ArrayList<DesignProductBean.ProductTypesEntity> filterProductTypes(ArrayList<DesignProductBean.RelationEntity.ProductEntity> productList) {
        ArrayList<DesignProductBean.ProductTypesEntity> filteredProductTypes = new ArrayList<>();
        for(DesignProductBean.RelationEntity.ProductEntity productEntity : productList){
            for(DesignProductBean.ProductTypesEntity productType : productBean.getProductTypes()){
                if(TextUtils.equals(productType.getId(),productEntity.getId())){
                    filteredProductTypes.add(productType);
                }
            }
        }
        return filteredProductTypes;
    }

    @Override
    public int getCount() {
        // The count is the relation list size, and getItem passes this same count to
        // toRealPosition.
        return productBean.getNewRelation().size();
    }
}

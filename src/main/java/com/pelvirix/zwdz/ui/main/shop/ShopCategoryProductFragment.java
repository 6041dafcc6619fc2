/*
 * Shows a three-column grid of product tiles for one category, built from a product list and
 * category name passed in through the fragment's arguments. newInstance stores both in a Bundle,
 * and onViewCreated reads them back before building the adapter, so the data survive the fragment
 * being recreated.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.designer.ProductTypeModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.ui.base.BaseFragment;

import java.io.Serializable;
import java.util.List;

public class ShopCategoryProductFragment extends BaseFragment {

    private final static String KEY_PRODUCTS = "product";
    private final static String KEY_CATEGORY_NAME = "categoryName";

    private List<ProductTypeModel.ProductListEntity> products;

    private String categoryName;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the grid only shows data already given in the arguments.
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must precede setupRecyclerView, which hands the read list and name to the adapter.
        readArguments();
        setupRecyclerView();
    }

    public static ShopCategoryProductFragment newInstance(List<ProductTypeModel.ProductListEntity> productList,String categoryName) {
        ShopCategoryProductFragment fragment = new ShopCategoryProductFragment();
        Bundle bundle = new Bundle();
        // The cast requires the list's class to be Serializable; otherwise newInstance throws
        // ClassCastException.
        bundle.putSerializable(KEY_PRODUCTS, (Serializable)productList);
        bundle.putString(KEY_CATEGORY_NAME, categoryName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        products = (List<ProductTypeModel.ProductListEntity>)getArguments().getSerializable(KEY_PRODUCTS);
        categoryName = getArguments().getString(KEY_CATEGORY_NAME);
    }

    private void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The grid's own size does not depend on its content, so item changes need not re-measure
        // it.
        recyclerView.setHasFixedSize(true);
        ShopCategoryProductAdapter adapter = new ShopCategoryProductAdapter(getActivity(), products, categoryName);
        recyclerView.setAdapter(adapter);
    }
}

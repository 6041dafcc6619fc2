/*
 * Looks up the product image, name and price views in a recommended-product row by id and assigns
 * them to RecommendAdapter.CommonViewHolder's fields, failing if any is missing; unbind nulls all
 * three.
 */
package com.pelvirix.zwdz.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class RecommendAdapter$CommonViewHolder$$ViewBinder<T extends RecommendAdapter.CommonViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup reuses the view variable; the description string names the field in the
        // error raised when that id is not found.
        view = finder.findRequiredView(source, R.id.iv_product, "field 'iv_product'");
        target.productImage = finder.castView(view, R.id.iv_product, "field 'iv_product'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.nameView= finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.priceView = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    }

    @Override
    public void unbind(T target) {
        target.productImage = null;
        target.nameView = null;
        target.priceView = null;
    }
}

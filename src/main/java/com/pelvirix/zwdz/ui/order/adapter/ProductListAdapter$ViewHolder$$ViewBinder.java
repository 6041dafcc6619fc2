/*
 * Wires the five views of a product row into a ProductListAdapter.ViewHolder and clears them
 * again. ButterKnife calls bind when the holder binds to its row view and unbind when that binding
 * is released.
 */
package com.pelvirix.zwdz.ui.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class ProductListAdapter$ViewHolder$$ViewBinder<T extends ProductListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each view is looked up as required, so a missing id makes findRequiredView fail instead
        // of leaving the field null. castView then converts the view to the field's declared type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_product, "field 'iv_product'");
        target.productImage = finder.castView(view, R.id.iv_product, "field 'iv_product'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.nameView = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_size, "field 'iv_size'");
        target.sizeView = finder.castView(view, R.id.tv_size, "field 'iv_size'");
        view = (View) finder.findRequiredView(source, R.id.tv_item_count, "field 'tv_item_count'");
        target.countView = finder.castView(view, R.id.tv_item_count, "field 'tv_item_count'");
        view = (View) finder.findRequiredView(source, R.id.tv_item_sum, "field 'tv_item_sum'");
        target.sumView = finder.castView(view, R.id.tv_item_sum, "field 'tv_item_sum'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's view references, so the holder must be bound
        // again before its views are used.
        target.productImage = null;
        target.nameView = null;
        target.sizeView = null;
        target.countView = null;
        target.sumView = null;
    }
}

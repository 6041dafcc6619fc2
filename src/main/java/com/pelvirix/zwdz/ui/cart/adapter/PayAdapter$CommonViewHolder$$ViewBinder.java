/*
 * Connects the product row of the pay list to its views: bind finds five required views by id in
 * the source and stores them in the holder's image and text fields, and unbind sets those five
 * fields back to null.
 */
package com.pelvirix.zwdz.ui.cart.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class PayAdapter$CommonViewHolder$$ViewBinder<T extends PayAdapter.CommonViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is fetched and then cast to the field's declared type, so iv_product must be
        // an ImageView and the other four views must be TextViews. The holder attaches its image
        // click listener right after binding, so productImage has to be set by then.
        view = (View) finder.findRequiredView(source, R.id.iv_product, "field 'iv_product'");
        target.productImage = finder.castView(view, R.id.iv_product, "field 'iv_product'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.nameText = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_size, "field 'iv_size'");
        target.sizeText = finder.castView(view, R.id.tv_size, "field 'iv_size'");
        view = (View) finder.findRequiredView(source, R.id.tv_item_count, "field 'tv_item_count'");
        target.countText = finder.castView(view, R.id.tv_item_count, "field 'tv_item_count'");
        view = (View) finder.findRequiredView(source, R.id.tv_item_sum, "field 'tv_item_sum'");
        target.sumText = finder.castView(view, R.id.tv_item_sum, "field 'tv_item_sum'");
    }

    @Override
    public void unbind(T target) {
        target.productImage = null;
        target.nameText = null;
        target.sizeText = null;
        target.countText = null;
        target.sumText = null;
    }
}

/*
 * Finds the four views of a design-product row by id and stores them on
 * CustomAdapter.CommonViewHolder. unbind clears the same fields. CommonViewHolder's constructor
 * runs bind through ButterKnife.bind before it sets its click listener. A missing id or a view of
 * the wrong type throws, naming the quoted field.
 */
package com.pelvirix.zwdz.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class CustomAdapter$CommonViewHolder$$ViewBinder<T extends CustomAdapter.CommonViewHolder> implements ButterKnife.ViewBinder<T> {
    public CustomAdapter$CommonViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.iv_outline, "field 'iv_outline'");
        target.outlineImage = (ImageView)finder.castView(view, R.id.iv_outline, "field 'iv_outline'");
        view = (View)finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.nameText = (TextView)finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = (View)finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.priceText = (TextView)finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = (View)finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
        target.contentLayout = (LinearLayout)finder.castView(view, R.id.ll_content, "field 'll_content'");
    }

    @Override
    public void unbind(T target) {
        // Every bound field goes back to null, so later use finds no view.
        target.outlineImage = null;
        target.nameText = null;
        target.priceText = null;
        target.contentLayout = null;
    }
}

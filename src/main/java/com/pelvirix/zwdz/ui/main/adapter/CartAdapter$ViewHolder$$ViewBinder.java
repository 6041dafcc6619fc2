/*
 * Looks up each view of a cart row by its resource id and stores it in the matching
 * CartAdapter.ViewHolder field, and unbind clears those fields again. ViewHolder's constructor
 * calls ButterKnife.bind, which runs bind here, before it attaches any listener. findRequiredView
 * throws when an id is missing from the row, and castView throws when the view is not the field's
 * type; both name the quoted field in the message.
 */
package com.pelvirix.zwdz.ui.main.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.FlexBoxGridView;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

public class CartAdapter$ViewHolder$$ViewBinder<T extends CartAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public CartAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The one view variable is reused: each lookup is followed by a cast into one field, ten
        // in all.
        view = (View)finder.findRequiredView(source, R.id.scb, "field 'scb'");
        target.checkBox = (SmoothCheckBox)finder.castView(view, R.id.scb, "field 'scb'");
        view = (View)finder.findRequiredView(source, R.id.ftl, "field 'ftl'");
        target.sizeGrid = (FlexBoxGridView)finder.castView(view, R.id.ftl, "field 'ftl'");
        view = (View)finder.findRequiredView(source, R.id.iv_product, "field 'iv_product'");
        target.productImage = (ImageView)finder.castView(view, R.id.iv_product, "field 'iv_product'");
        view = (View)finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.nameText = (TextView)finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = (View)finder.findRequiredView(source, R.id.iv_size, "field 'iv_size'");
        target.sizeImage = (ImageView)finder.castView(view, R.id.iv_size, "field 'iv_size'");
        // The id tv_del goes to reduceText, the minus-quantity control. Removing the item uses
        // btn_del_shop, further down.
        view = (View)finder.findRequiredView(source, R.id.tv_del, "field 'tv_del'");
        target.reduceText = (TextView)finder.castView(view, R.id.tv_del, "field 'tv_del'");
        view = (View)finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
        target.addText = (TextView)finder.castView(view, R.id.tv_add, "field 'tv_add'");
        view = (View)finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.countText = (TextView)finder.castView(view, R.id.tv_count, "field 'tv_count'");
        view = (View)finder.findRequiredView(source, R.id.tv_item_pay, "field 'tv_item_pay'");
        target.payText = (TextView)finder.castView(view, R.id.tv_item_pay, "field 'tv_item_pay'");
        view = (View)finder.findRequiredView(source, R.id.btn_del_shop, "field 'btn_del_shop'");
        target.deleteShopButton = (Button)finder.castView(view, R.id.btn_del_shop, "field 'btn_del_shop'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field set in bind, so the holder no longer holds the row's views. Any use of
        // a field after this finds null.
        target.checkBox = null;
        target.sizeGrid = null;
        target.productImage = null;
        target.nameText = null;
        target.sizeImage = null;
        target.reduceText = null;
        target.addText = null;
        target.countText = null;
        target.payText = null;
        target.deleteShopButton = null;
    }
}

/*
 * Connects a coupon row's holder to its layout. bind looks up eight views by resource id inside
 * source, casts each one to the type of the matching holder field and stores it there, and unbind
 * sets those same eight fields back to null. The holder's constructor reaches bind through
 * ButterKnife.bind, so the fields are filled before any click handler or bindItem reads them.
 */
package com.pelvirix.zwdz.ui.cart.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.SwipeMenuRecyclerView.SwipeMenuLayout;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which fails with the quoted field description if
     * the id is absent from the row layout. A layout missing any of these ids therefore breaks
     * holder creation instead of leaving a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_coupon_price, "field 'tv_coupon_price'");
        target.priceView = finder.castView(view, R.id.tv_coupon_price, "field 'tv_coupon_price'");
        view = finder.findRequiredView(source, R.id.tv_coupon_desc, "field 'tv_coupon_desc'");
        target.descView = finder.castView(view, R.id.tv_coupon_desc, "field 'tv_coupon_desc'");
        view = finder.findRequiredView(source, R.id.tv_coupon_time, "field 'tv_coupon_time'");
        target.timeView = finder.castView(view, R.id.tv_coupon_time, "field 'tv_coupon_time'");
        view = finder.findRequiredView(source, R.id.tv_coupon_code, "field 'tv_coupon_code'");
        target.codeView = finder.castView(view, R.id.tv_coupon_code, "field 'tv_coupon_code'");
        view = finder.findRequiredView(source, R.id.smContentView, "field 'smContentView'");
        target.contentView = finder.castView(view, R.id.smContentView, "field 'smContentView'");
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
        target.deleteView = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
        view = finder.findRequiredView(source, R.id.sml, "field 'sml'");
        target.swipeMenuLayout = finder.castView(view, R.id.sml, "field 'sml'");
        view = finder.findRequiredView(source, R.id.scb, "field 'scb'");
        target.checkBox = finder.castView(view, R.id.scb, "field 'scb'");
    }

    /**
     * Clears every bound reference so the holder no longer keeps the row's views reachable.
     */
    @Override
    public void unbind(T target) {
        target.priceView = null;
        target.descView = null;
        target.timeView = null;
        target.codeView = null;
        target.contentView = null;
        target.deleteView = null;
        target.swipeMenuLayout = null;
        target.checkBox = null;
    }
}

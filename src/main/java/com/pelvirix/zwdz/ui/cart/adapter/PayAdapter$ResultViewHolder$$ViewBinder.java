/*
 * Binds the totals row: bind assigns five required views, four texts and one gift container, to
 * the holder's fields, and unbind nulls all five.
 */
package com.pelvirix.zwdz.ui.cart.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class PayAdapter$ResultViewHolder$$ViewBinder<T extends PayAdapter.ResultViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // These three fields receive the goods-plus-shipping line, the deducted amount and the
        // amount to pay when the adapter binds this row.
        view = (View) finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
        target.sum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_sum, "field 'tv_coupon_sum'");
        target.couponSum = finder.castView(view, R.id.tv_coupon_sum, "field 'tv_coupon_sum'");
        view = (View) finder.findRequiredView(source, R.id.tv_need_pay, "field 'tv_need_pay'");
        target.needPay = finder.castView(view, R.id.tv_need_pay, "field 'tv_need_pay'");
        // gift receives the formatted gift text. giftLayout is the container that the adapter
        // shows when a gift applies without a coupon, and hides when a coupon is in use.
        view = (View) finder.findRequiredView(source, R.id.tv_gift, "field 'tv_gift'");
        target.gift = finder.castView(view, R.id.tv_gift, "field 'tv_gift'");
        view = (View) finder.findRequiredView(source, R.id.ll_gift, "field 'll_gift'");
        target.giftLayout = finder.castView(view, R.id.ll_gift, "field 'll_gift'");
    }

    @Override
    public void unbind(T target) {
        target.sum = null;
        target.couponSum = null;
        target.needPay = null;
        target.gift = null;
        target.giftLayout = null;
    }
}

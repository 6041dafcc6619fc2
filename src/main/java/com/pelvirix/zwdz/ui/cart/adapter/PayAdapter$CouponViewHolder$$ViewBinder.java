/*
 * Binds the coupon row: bind fills the holder's card and coupon-text fields from the required
 * views cardView and tv_coupon, and unbind clears both.
 */
package com.pelvirix.zwdz.ui.cart.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class PayAdapter$CouponViewHolder$$ViewBinder<T extends PayAdapter.CouponViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // cardView must resolve, because the holder attaches its click listener to it right after
        // binding.
        view = (View) finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon'");
        target.couponText = finder.castView(view, R.id.tv_coupon, "field 'tv_coupon'");
    }

    @Override
    public void unbind(T target) {
        target.cardView = null;
        target.couponText = null;
    }
}

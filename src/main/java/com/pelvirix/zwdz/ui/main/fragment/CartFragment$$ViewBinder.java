/*
 * Wires the cart screen's views into a CartFragment after the superclass binder has bound its own
 * views, and clears them again on unbind. Each view is looked up by id in the source and cast to
 * the field's type. The select-all box, the bar's left icon and the pay button also get click
 * listeners that forward to the fragment's onClick. Unbind nulls only the eight fields and leaves
 * the listeners on the views.
 */
package com.pelvirix.zwdz.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvirix.zwdz.R;

public class CartFragment$$ViewBinder<T extends com.pelvirix.zwdz.ui.main.fragment.CartFragment>
        extends com.pelvirix.zwdz.base.SwipeBarBaseFragment$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Binds the superclass's views first; both binders work on the same target object.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the description text when the id is absent, so every id used
        // here must exist in the fragment's layout.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
        target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
        view = finder.findRequiredView(source, R.id.scb, "field 'scb' and method 'onClick'");
        target.selectAllBox = finder.castView(view, R.id.scb, "field 'scb'");
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
        // on the main thread, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.vs_cart_empty, "field 'vs_cart_empty'");
        target.cartEmptyStub = finder.castView(view, R.id.vs_cart_empty, "field 'vs_cart_empty'");
        view = finder.findRequiredView(source, R.id.vs_no_login, "field 'vs_no_login'");
        target.noLoginStub = finder.castView(view, R.id.vs_no_login, "field 'vs_no_login'");
        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
        target.bottomBar = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
        view = finder.findRequiredView(source, R.id.ll_sum_coupon, "field 'll_sum_coupon'");
        target.couponLayout = finder.castView(view, R.id.ll_sum_coupon, "field 'll_sum_coupon'");
        view = finder.findRequiredView(source, R.id.tv_sum_coupon, "field 'tv_sum_coupon'");
        target.couponText = finder.castView(view, R.id.tv_sum_coupon, "field 'tv_sum_coupon'");
        // The left bar icon and the pay button are bound for clicks only, so no field keeps a
        // reference to them.
        view = finder.findRequiredView(source, R.id.iv_bar_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields drops the view references once the hierarchy is gone; the click
        // listeners stay attached to the views.
        target.recyclerView = null;
        target.tvSum = null;
        target.selectAllBox = null;
        target.cartEmptyStub = null;
        target.noLoginStub = null;
        target.bottomBar = null;
        target.couponLayout = null;
        target.couponText = null;
    }
}

/*
 * Connects ProductDetailActivity's views to its fields and its click handling. bind stores the
 * recycler list and the add-to-cart text view on the target, and routes clicks on the cart button
 * and both title-bar icons to onViewClicked. unbind clears those two fields again.
 */
package com.pelvirix.zwdz.ui.product.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.SwipeRefreshBaseActivity$$ViewBinder;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> extends SwipeRefreshBaseActivity$$ViewBinder<T> {
    @SuppressWarnings("ConstantConditions")
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so inherited bindings are in place before this subclass adds
        // its own.
        super.bind(finder, target, source);
        View view;
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"),
                R.id.recyclerView, "field 'recyclerView'");
        // One lookup serves both the field and the click listener; findRequiredView fails with the
        // quoted description if the layout lacks the id.
        view = (View) finder.findRequiredView(source, R.id.tv_add_cart, "field 'tv_add_cart' and method 'onClick'");
        target.addCartView = (TextView) finder.castView(view, R.id.tv_add_cart, "field 'tv_add_cart'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not fire
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_bar_left, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_bar_right, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Cleared so the activity keeps no view references after unbinding.
        target.recyclerView = null;
        target.addCartView = null;
    }
}

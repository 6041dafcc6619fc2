/*
 * Binds the shipping row: bind stores the required spinner and the shipping-price text in the
 * holder, and unbind releases both.
 */
package com.pelvirix.zwdz.ui.cart.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.spinner.NiceSpinner;

public class PayAdapter$LogisticViewHolder$$ViewBinder<T extends PayAdapter.LogisticViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is cast to the holder's NiceSpinner field type. The holder registers its
        // selection listener on it straight after binding, so this view has to exist.
        view = (View) finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
        target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
        view = (View) finder.findRequiredView(source, R.id.tv_logistic_price, "field 'tv_logistic_price'");
        target.priceText = finder.castView(view, R.id.tv_logistic_price, "field 'tv_logistic_price'");
    }

    @Override
    public void unbind(T target) {
        target.spinner = null;
        target.priceText = null;
    }
}

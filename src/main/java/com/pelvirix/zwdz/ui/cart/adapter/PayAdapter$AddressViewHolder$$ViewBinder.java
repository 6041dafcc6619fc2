/*
 * Connects the address row of the pay list to its views through ButterKnife. bind looks up six
 * views by resource id in the given source and assigns each one to the matching field of the
 * holder. unbind clears the same six fields. Each lookup passes a description string, which the
 * finder can use to name the missing field if a view cannot be found.
 */
package com.pelvirix.zwdz.ui.cart.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class PayAdapter$AddressViewHolder$$ViewBinder<T extends PayAdapter.AddressViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup uses findRequiredView, so the row layout must contain each of these ids.
        // castView then converts the view to the field's declared type, for example CardView for
        // cardView.
        view = (View) finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
        view = (View) finder.findRequiredView(source, R.id.rl_no_address, "field 'rl_no_address'");
        target.emptyLayout = finder.castView(view, R.id.rl_no_address, "field 'rl_no_address'");
        view = (View) finder.findRequiredView(source, R.id.rl_address, "field 'rl_address'");
        target.addressContainer = finder.castView(view, R.id.rl_address, "field 'rl_address'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.nameText = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.phoneText = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.addressText = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the inflated row views once the
        // binding is released.
        target.cardView = null;
        target.emptyLayout = null;
        target.addressContainer = null;
        target.nameText = null;
        target.phoneText = null;
        target.addressText = null;
    }
}

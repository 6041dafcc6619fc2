/*
 * Binds HomeAdapter.ViewHolder's banner ImageView to the row view with id iv_banner, failing at
 * bind time if that view is absent, and clears the field again on unbind.
 */
package com.pelvirix.zwdz.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class HomeAdapter$ViewHolder$$ViewBinder<T extends HomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_banner, "field 'iv_banner'");
        target.bannerImage = finder.castView(view, R.id.iv_banner, "field 'iv_banner'");
    }

    @Override
    public void unbind(T target) {
        target.bannerImage = null;
    }
}

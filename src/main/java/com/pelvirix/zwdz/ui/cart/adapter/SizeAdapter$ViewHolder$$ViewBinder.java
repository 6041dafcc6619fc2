/*
 * Looks up tv_size in a size row and casts it into the holder's sizeView field, clearing it again
 * on unbind; findRequiredView fails if the layout lacks that id.
 */
package com.pelvirix.zwdz.ui.cart.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class SizeAdapter$ViewHolder$$ViewBinder<T extends SizeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
        target.sizeView = finder.castView(view, R.id.tv_size, "field 'tv_size'");
    }

    @Override
    public void unbind(T target) {
        target.sizeView = null;
    }
}

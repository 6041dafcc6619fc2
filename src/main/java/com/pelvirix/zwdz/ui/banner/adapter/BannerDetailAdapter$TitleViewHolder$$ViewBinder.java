/*
 * Binds the title row's TextView into TitleViewHolder.title and clears it on unbind; a missing or
 * mistyped view makes the lookup throw.
 */
package com.pelvirix.zwdz.ui.banner.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class BannerDetailAdapter$TitleViewHolder$$ViewBinder<T extends BannerDetailAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}

/*
 * Wires the banner detail screen's views. The parent binder first sets up the shared refresh
 * views, then this one fills recyclerView and hooks the back button to onLeftClick; unbind clears
 * the list reference.
 */
package com.pelvirix.zwdz.ui.banner.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.SwipeRefreshBaseActivity$$ViewBinder;

public class BannerDetailActivity$$ViewBinder<T extends BannerDetailActivity> extends SwipeRefreshBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws, with the quoted text in its message, if the layout lacks this id,
    // so the layout must contain it.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_bar_left, "method 'onClick'");
    view.setOnClickListener(new BannerDetailActivity$$ViewBinder$1(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.recyclerView = null;
  }
}

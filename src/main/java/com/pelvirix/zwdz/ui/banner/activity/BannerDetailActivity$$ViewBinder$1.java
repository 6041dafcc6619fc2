/*
 * Click listener attached to the banner detail screen's back button; its doClick forwards the
 * clicked view to the activity's onLeftClick.
 */
package com.pelvirix.zwdz.ui.banner.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BannerDetailActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final BannerDetailActivity$$ViewBinder binder;
  final BannerDetailActivity target;

  BannerDetailActivity$$ViewBinder$1(BannerDetailActivity$$ViewBinder binder,
      BannerDetailActivity target) {
    super();
    this.binder = binder;
    this.target = target;
  }

  public void doClick(View view) {
    target.onLeftClick(view);
  }
}

/*
 * Binds a content row's views into CommonViewHolder fields: the detail image, the go-to-product
 * image and the description text. unbind clears all three.
 */
package com.pelvirix.zwdz.ui.banner.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class BannerDetailAdapter$CommonViewHolder$$ViewBinder<T extends BannerDetailAdapter.CommonViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming the field in its message, if the row layout lacks the id or the
    // view has the wrong type; nothing is optional here.
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'iv_detail'");
    target.detailImage = finder.castView(view, R.id.iv_detail, "field 'iv_detail'");
    view = finder.findRequiredView(source, R.id.iv_to_detail, "field 'iv_to_detail'");
    target.toDetailImage = finder.castView(view, R.id.iv_to_detail, "field 'iv_to_detail'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'");
    target.desc = finder.castView(view, R.id.tv_des, "field 'tv_des'");
  }

  @Override public void unbind(T target) {
    target.detailImage = null;
    target.toDetailImage = null;
    target.desc = null;
  }
}

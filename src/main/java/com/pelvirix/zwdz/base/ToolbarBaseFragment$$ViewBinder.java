/*
 * Copies the five toolbar views from an inflated layout into the matching fields of a
 * ToolbarBaseFragment, and later clears them. bind must run before any of the fragment's toolbar
 * setters touch those fields. unbind drops the references so the fragment holds no views once its
 * layout is gone.
 */
package com.pelvirix.zwdz.base;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

// Generated code from Butter Knife. Do not modify!
public class ToolbarBaseFragment$$ViewBinder<T extends com.pelvirix.zwdz.base.ToolbarBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so every layout used with this
    // fragment needs all five ids. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolBar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_bar_left, "field 'iv_bar_left'");
    target.leftIcon = finder.castView(view, R.id.iv_bar_left, "field 'iv_bar_left'");
    view = finder.findRequiredView(source, R.id.iv_bar_right, "field 'iv_bar_right'");
    target.rightIcon = finder.castView(view, R.id.iv_bar_right, "field 'iv_bar_right'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.titleView = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right'");
    target.rightText = finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
  }

  /**
   * Until bind runs again, the fragment's setters would hit these now-null fields.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.leftIcon = null;
    target.rightIcon = null;
    target.titleView = null;
    target.rightText = null;
  }
}

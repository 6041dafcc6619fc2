/*
 * Butter Knife view binding for GalleryTypeFragment. The constructor finds the tab layout and the
 * view pager in the source view and assigns them to the fragment's fields. unbind nulls both
 * fields again.
 */
package com.pelvirix.zwdz.ui.designer.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class GalleryTypeFragment_ViewBinding<T extends GalleryTypeFragment> implements Unbinder {
  protected T target;

  public GalleryTypeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}

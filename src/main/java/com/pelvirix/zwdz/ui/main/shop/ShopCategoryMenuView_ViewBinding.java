/*
 * Looks up the tab strip and pager by id in the source and stores them in the target's fields;
 * unbind clears them once.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class ShopCategoryMenuView_ViewBinding<T extends ShopCategoryMenuView> implements Unbinder {
  protected T target;

  public ShopCategoryMenuView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup fails if no view with this id exists or it is not a TabLayout.
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the stored target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}

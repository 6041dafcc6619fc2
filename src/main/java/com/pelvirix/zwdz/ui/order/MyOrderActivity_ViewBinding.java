/*
 * Looks up the activity's view pager and tab layout by id after the parent binding has set its own
 * fields, and clears both on unbind.
 */
package com.pelvirix.zwdz.ui.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  public MyOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails if the id is absent from the layout or the view has another
    // type.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override public void unbind() {
    // Kept in a local so these fields can still be cleared after the parent's unbind runs.
    MyOrderActivity target = this.target;

    super.unbind();

    target.viewPager = null;
    target.tabLayout = null;
  }
}

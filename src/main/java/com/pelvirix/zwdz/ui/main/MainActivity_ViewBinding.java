/*
 * Fills MainActivity's view fields from the source after the base toolbar bindings have run, and
 * clears them again on unbind.
 */
package com.pelvirix.zwdz.ui.main;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;

import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;
import com.pelvirix.zwdz.weiget.ScrimInsetsFrameLayout;

public class MainActivity_ViewBinding<T extends MainActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // Each lookup is required. A missing id or a wrong view type fails here with the field name in
    // the message, so layout ids must match these.
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = finder.findRequiredViewAsType(source, R.id.drawer_left, "field 'navigationView'", NavigationView.class);
    target.mScrimInsetsFrameLayout = finder.findRequiredViewAsType(source, R.id.mainLayout, "field 'mScrimInsetsFrameLayout'", ScrimInsetsFrameLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied first so its fields can still be nulled after super.unbind. Nulling
    // drops the activity's references to these views.
    T target = this.target;

    super.unbind();

    target.drawerLayout = null;
    target.navigationView = null;
    target.mScrimInsetsFrameLayout = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}

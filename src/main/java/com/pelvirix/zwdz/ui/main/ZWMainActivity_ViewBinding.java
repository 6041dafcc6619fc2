/*
 * Assigns ZWMainActivity's three bound views by id through the Finder, and unbind clears them
 * again.
 */
package com.pelvirix.zwdz.ui.main;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.ScrimInsetsFrameLayout;

public class ZWMainActivity_ViewBinding<T extends ZWMainActivity> implements Unbinder {
  protected T target;

  public ZWMainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: the Finder is given the field description for its error message and
    // the expected type for the cast.
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = finder.findRequiredViewAsType(source, R.id.drawer_left, "field 'navigationView'", NavigationView.class);
    target.mScrimInsetsFrameLayout = finder.findRequiredViewAsType(source, R.id.mainLayout, "field 'mScrimInsetsFrameLayout'", ScrimInsetsFrameLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.drawerLayout = null;
    target.navigationView = null;
    target.mScrimInsetsFrameLayout = null;

    this.target = null;
  }
}

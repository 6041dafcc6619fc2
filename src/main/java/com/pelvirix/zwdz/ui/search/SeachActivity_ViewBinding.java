/*
 * Looks up each of SeachActivity's twelve bound views by id in source and assigns it to the
 * matching field, then clears those fields again on unbind. The search screen depends on these
 * fields being set before its own setup code runs.
 */
package com.pelvirix.zwdz.ui.search;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;
import com.pelvirix.zwdz.weiget.ScrimInsetsFrameLayout;

/**
 * Keeps the target so unbind can clear its fields; the target becomes null after the first unbind.
 */
public class SeachActivity_ViewBinding<T extends SeachActivity> implements Unbinder {
  protected T target;

  public SeachActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if an id is missing
    // from the layout or the view has another type, so every one of these twelve views must exist.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.tv_search = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.et_search = finder.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_clear = finder.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.mainLayout = finder.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", FrameLayout.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.rightLayout = finder.findRequiredViewAsType(source, R.id.drawer_right, "field 'rightLayout'", ScrimInsetsFrameLayout.class);
    target.llNearAndHot = finder.findRequiredViewAsType(source, R.id.llNearAndHot, "field 'llNearAndHot'", LinearLayout.class);
    target.tvNoSearchHis = finder.findRequiredViewAsType(source, R.id.tvNoSearchHis, "field 'tvNoSearchHis'", TextView.class);
    target.imgDeleteNearSearch = finder.findRequiredViewAsType(source, R.id.imgDeleteNearSearch, "field 'imgDeleteNearSearch'", ImageView.class);
    target.flNear = finder.findRequiredViewAsType(source, R.id.flNear, "field 'flNear'", TagFlowLayout.class);
    target.tagFlowLayout = finder.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's view fields are null, so no listener or callback should touch
    // them.
    target.toolbar = null;
    target.tv_search = null;
    target.et_search = null;
    target.iv_clear = null;
    target.mainLayout = null;
    target.drawerLayout = null;
    target.rightLayout = null;
    target.llNearAndHot = null;
    target.tvNoSearchHis = null;
    target.imgDeleteNearSearch = null;
    target.flNear = null;
    target.tagFlowLayout = null;

    this.target = null;
  }
}

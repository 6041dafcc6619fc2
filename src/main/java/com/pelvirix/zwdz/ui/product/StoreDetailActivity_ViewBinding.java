/*
 * Fills every @BindView field of StoreDetailActivity from the view hierarchy and clears them again
 * on unbind. The constructor looks up each id in source through the finder, casting to the field's
 * declared type. A required lookup throws if the view is missing or of the wrong type. unbind sets
 * the same twenty fields back to null and drops the target, so the activity's views must not be
 * used after it runs.
 */
package com.pelvirix.zwdz.ui.product;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class StoreDetailActivity_ViewBinding<T extends StoreDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The fields are assigned directly, so they must stay visible in this package. Each string names
   * the field in the finder's error message when a lookup fails.
   */
  public StoreDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.appbar_layout = finder.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
    target.collapsing = finder.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.imgStoreBanner = finder.findRequiredViewAsType(source, R.id.imgStoreBanner, "field 'imgStoreBanner'", ImageView.class);
    target.tvStoreDes = finder.findRequiredViewAsType(source, R.id.tvStoreDes, "field 'tvStoreDes'", TextView.class);
    target.imgStoreAvater = finder.findRequiredViewAsType(source, R.id.imgStoreAvater, "field 'imgStoreAvater'", ImageView.class);
    target.ll_arrow_desc = finder.findRequiredViewAsType(source, R.id.ll_arrow_desc, "field 'll_arrow_desc'", LinearLayout.class);
    target.rl_arrow_desc = finder.findRequiredViewAsType(source, R.id.rl_arrow_desc, "field 'rl_arrow_desc'", RelativeLayout.class);
    // v_arrow_desc and v_arrow are declared as plain View, so no type check is needed.
    target.v_arrow_desc = finder.findRequiredView(source, R.id.v_arrow_desc, "field 'v_arrow_desc'");
    target.rlTabCategory = finder.findRequiredViewAsType(source, R.id.rlTabCategory, "field 'rlTabCategory'", RelativeLayout.class);
    target.llSubCategory = finder.findRequiredViewAsType(source, R.id.llSubCategory, "field 'llSubCategory'", LinearLayout.class);
    target.tabSubCategory = finder.findRequiredViewAsType(source, R.id.tabSubCategory, "field 'tabSubCategory'", TabLayout.class);
    target.tvCategory = finder.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.tvSelectCategory = finder.findRequiredViewAsType(source, R.id.tvSelectCategory, "field 'tvSelectCategory'", TextView.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.rl_arrow = finder.findRequiredViewAsType(source, R.id.rl_arrow, "field 'rl_arrow'", RelativeLayout.class);
    target.v_arrow = finder.findRequiredView(source, R.id.v_arrow, "field 'v_arrow'");
    target.iv_bar_left = finder.findRequiredViewAsType(source, R.id.iv_bar_left, "field 'iv_bar_left'", ImageView.class);
    target.popupRecyclerView = finder.findRequiredViewAsType(source, R.id.popupRecyclerView, "field 'popupRecyclerView'", RecyclerView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  /**
   * After this call every bound view field is null, and any later listener that touches one of
   * them throws a NullPointerException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the end of the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appbar_layout = null;
    target.collapsing = null;
    target.toolbar = null;
    target.imgStoreBanner = null;
    target.tvStoreDes = null;
    target.imgStoreAvater = null;
    target.ll_arrow_desc = null;
    target.rl_arrow_desc = null;
    target.v_arrow_desc = null;
    target.rlTabCategory = null;
    target.llSubCategory = null;
    target.tabSubCategory = null;
    target.tvCategory = null;
    target.tvSelectCategory = null;
    target.tabs = null;
    target.rl_arrow = null;
    target.v_arrow = null;
    target.iv_bar_left = null;
    target.popupRecyclerView = null;
    target.recyclerView = null;

    // Clearing target marks this binding as spent and lets the activity be released.
    this.target = null;
  }
}

/*
 * Binds the list screen's views on top of the base toolbar bindings and sends clicks on the
 * back-to-top and menu buttons to the screen's onClick. unbind() clears those fields and listeners
 * after the base class has cleared its own.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class ShopCategoryListActivity_ViewBinding<T extends ShopCategoryListActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind() can remove the click listeners; the menu button has no field on the
   * screen.
   */
  private View topButtonView;

  private View menuButtonView;

  public ShopCategoryListActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.rightLayout = finder.findRequiredViewAsType(source, R.id.drawer_right, "field 'rightLayout'", LinearLayout.class);
    target.rl_parent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.xrecyclerView = finder.findRequiredViewAsType(source, R.id.recylcerview, "field 'xrecyclerView'", XRecyclerView.class);
    View view;
    // iv_2top is fetched once as a plain view, so the same instance fills the field, cast to
    // ImageView, and carries the click listener.
    view = finder.findRequiredView(source, R.id.iv_2top, "field 'iv_2top' and method 'onClick'");
    target.iv_2top = finder.castView(view, R.id.iv_2top, "field 'iv_2top'", ImageView.class);
    topButtonView = view;
    // ButterKnife's debouncing listener drops further clicks until its re-enable step runs on the
    // main thread, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_search = finder.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_bar_right, "method 'onClick'");
    menuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cast into a local before super.unbind(), so the clearing below works through that
    // local.
    ShopCategoryListActivity target = (ShopCategoryListActivity)this.target;

    super.unbind();

    target.drawerLayout = null;
    target.rightLayout = null;
    target.rl_parent = null;
    target.mSwipeRefreshLayout = null;
    target.xrecyclerView = null;
    target.iv_2top = null;
    target.et_search = null;

    // Removing the listeners drops the views' references to the screen, which the anonymous
    // listeners hold.
    topButtonView.setOnClickListener(null);
    topButtonView = null;
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
  }
}

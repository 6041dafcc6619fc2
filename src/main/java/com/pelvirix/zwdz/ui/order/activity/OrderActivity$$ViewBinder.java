/*
 * ButterKnife binder for OrderActivity: bind runs the parent binder, then fills tabLayout and
 * viewPager from the layout and routes clicks on iv_bar_left to onBackClick; unbind clears those
 * two fields after the parent clears its own.
 */
package com.pelvirix.zwdz.ui.order.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.ToolbarBaseActivity$$ViewBinder;

public class OrderActivity$$ViewBinder<T extends OrderActivity> extends ToolbarBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_bar_left, "method 'onClick'");
    // Debounced, so rapid repeat taps on the back icon collapse into one onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onBackClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tabLayout = null;
    target.viewPager = null;
  }
}

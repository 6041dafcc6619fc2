/*
 * Attaches PayActivity's views and click handlers after the parent binder has bound the toolbar
 * base fields. bind looks up each required view by id, casts it into the matching field, and
 * routes clicks on the back button and the pay button to the one onClick method. unbind clears the
 * four view fields afterwards.
 */
package com.pelvirix.zwdz.ui.cart.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvirix.zwdz.R;

// Generated code from Butter Knife. Do not modify!
public class PayActivity$$ViewBinder<T extends com.pelvirix.zwdz.ui.cart.activity.PayActivity> extends com.pelvirix.zwdz.base.ToolbarBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // renaming a field or an id means changing the layout and this string together.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.vs_trade_generated, "field 'vs_trade_generated'");
    target.vsTradeGenerated = finder.castView(view, R.id.vs_trade_generated, "field 'vs_trade_generated'");
    view = finder.findRequiredView(source, R.id.iv_bar_left, "method 'onClick'");
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // tap on pay does not open two dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the click listeners stay attached to the views.
    target.recyclerView = null;
    target.tvSum = null;
    target.llBottom = null;
    target.vsTradeGenerated = null;
  }
}

/*
 * Binds the address screen's list and empty-view stub to the activity, after the parent binder has
 * bound the shared views. It also routes clicks on the bar's back icon and the add button to the
 * activity's onViewClicked. unbind clears the two fields after the parent's unbind.
 */
package com.pelvirix.zwdz.ui.address.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.SwipeRefreshBaseActivity$$ViewBinder;

public class AddressManagerActivity$$ViewBinder<T extends AddressManagerActivity> extends SwipeRefreshBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first, so inherited views such as the swipe refresh layout are already set
    // when the activity runs.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is missing from the inflated layout, so a layout without
    // these views fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.vs_no_address_desc, "field 'vs_no_address_desc'");
    target.emptyViewStub = finder.castView(view, R.id.vs_no_address_desc, "field 'vs_no_address_desc'");
    view = finder.findRequiredView(source, R.id.iv_bar_left, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_address, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
    target.emptyViewStub = null;
  }
}

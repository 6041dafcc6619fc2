/*
 * Binds the message screen's views after the base class has bound its own: the swipe-menu list,
 * the empty-state stub, and a click listener on the back button. unbind first runs the base
 * unbind, then clears both fields so the activity no longer holds those views.
 */
package com.pelvirix.zwdz.ui.zwmsg.activity;

import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.SwipeRefreshBaseActivity$$ViewBinder;
import com.pelvirix.zwdz.view.SwipeMenuRecyclerView.SwipeMenuRecyclerView;

public class ZWMsgActivity$$ViewBinder<T extends ZWMsgActivity> extends SwipeRefreshBaseActivity$$ViewBinder<T> {

  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // findRequiredView fails if the id is missing from the inflated layout, and castView fails if
    // the view is not of the field's type.
    target.recyclerView = (SwipeMenuRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.noMsgDescStub = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.vs_no_msg_desc, "field 'vs_no_msg_desc'"), R.id.vs_no_msg_desc, "field 'vs_no_msg_desc'");
    ((View) finder.findRequiredView(source, R.id.iv_bar_left, "method 'onClick'")).setOnClickListener(new ZWMsgActivity$$ViewBinder$1(this, target));
  }

  public void unbind(T target) {
    super.unbind(target);
    target.recyclerView = null;
    target.noMsgDescStub = null;
  }
}

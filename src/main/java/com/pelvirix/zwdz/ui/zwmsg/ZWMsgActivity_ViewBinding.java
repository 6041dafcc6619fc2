/*
 * Fills ZWMsgActivity's recycler, swipe layout and empty-state stub after the base toolbar
 * bindings, and clears them again on unbind.
 */
package com.pelvirix.zwdz.ui.zwmsg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewStub;

import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class ZWMsgActivity_ViewBinding<T extends ZWMsgActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  public ZWMsgActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // Each lookup is required, so a layout missing one of these ids or holding the wrong type
    // fails here; the quoted text names the field in that error.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noMsgDescStub = finder.findRequiredViewAsType(source, R.id.vs_no_msg_desc, "field 'noMsgDescStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    // Held in a local so the three fields are cleared on the same target whatever super.unbind
    // does to this.target.
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.noMsgDescStub = null;
  }
}

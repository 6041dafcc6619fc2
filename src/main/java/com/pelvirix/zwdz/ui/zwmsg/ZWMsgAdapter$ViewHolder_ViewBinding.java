/*
 * Looks up the eight views of a message row and sets them as fields of ZWMsgAdapter.ViewHolder,
 * then clears them on unbind. It keeps the holder it bound, and unbind may be called only once.
 */
package com.pelvirix.zwdz.ui.zwmsg;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.SwipeMenuRecyclerView.SwipeMenuLayout;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

public class ZWMsgAdapter$ViewHolder_ViewBinding<T extends ZWMsgAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ZWMsgAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // All lookups are required: a row layout missing any of these ids, or holding another view
    // type there, fails at bind time, so item_zw_msg must keep them.
    target.swipeLayout = finder.findRequiredViewAsType(source, R.id.sml, "field 'swipeLayout'", SwipeMenuLayout.class);
    target.checkBox = finder.findRequiredViewAsType(source, R.id.scb, "field 'checkBox'", SmoothCheckBox.class);
    target.timeView = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'timeView'", TextView.class);
    target.titleView = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.descView = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'descView'", TextView.class);
    target.deleteView = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'deleteView'", TextView.class);
    target.setUnreadView = finder.findRequiredViewAsType(source, R.id.tv_set_unread, "field 'setUnreadView'", TextView.class);
    target.arrowView = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrowView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeLayout = null;
    target.checkBox = null;
    target.timeView = null;
    target.titleView = null;
    target.descView = null;
    target.deleteView = null;
    target.setUnreadView = null;
    target.arrowView = null;

    // Dropping the holder lets it be collected and marks this binding as used.
    this.target = null;
  }
}

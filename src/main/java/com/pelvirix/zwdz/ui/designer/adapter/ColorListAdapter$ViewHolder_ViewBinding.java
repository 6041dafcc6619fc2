/*
 * Fills the holder's two view fields from the source view by id on construction; unbind nulls them
 * and drops the holder, so a second unbind throws IllegalStateException.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.CircleBorderView;

public class ColorListAdapter$ViewHolder_ViewBinding<T extends ColorListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ColorListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups: a layout without either id makes binding fail, with the field name in the
    // message.
    target.ll_parent = finder.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.circleView = finder.findRequiredViewAsType(source, R.id.circleView, "field 'circleView'", CircleBorderView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_parent = null;
    target.circleView = null;

    this.target = null;
  }
}

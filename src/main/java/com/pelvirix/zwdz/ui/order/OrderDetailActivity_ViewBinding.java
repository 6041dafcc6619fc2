/*
 * Fills OrderDetailActivity's @BindView field from the layout and clears it on unbind.
 * ToolbarBaseActivity_ViewBinding does its own part first, both when binding and when unbinding.
 */
package com.pelvirix.zwdz.ui.order;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  public OrderDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType throws if R.id.recyclerView is missing or is not a RecyclerView, so
    // the layout must contain one.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind(), so the nulling below still has a
    // reference whatever the superclass does with the field.
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
  }
}

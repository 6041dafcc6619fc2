/*
 * Binds a MainItemViewHolder by finding its nested RecyclerView, drag container and name text in
 * the item view. It then sends debounced taps on the ll_parent layout to the holder's onClick.
 * unbind nulls those fields and detaches the listener, so the binding can be cleared only once.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.hdrag.DragContainer;

/**
 * Binds the views and click handler of MainItemViewHolder.
 */
public class ShopAdapter$MainItemViewHolder_ViewBinding<T extends ShopAdapter.MainItemViewHolder> implements Unbinder {
  protected T target;

  private View clickView;

  public ShopAdapter$MainItemViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.dragContainer = finder.findRequiredViewAsType(source, R.id.drag_recycler_view, "field 'dragContainer'", DragContainer.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // ll_parent has no field on the holder; it is looked up only to attach the click handler, and
    // clickView keeps it so unbind can remove that handler.
    View view = finder.findRequiredView(source, R.id.ll_parent, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.dragContainer = null;
    target.tv_name = null;

    clickView.setOnClickListener(null);
    clickView = null;
    this.target = null;
  }
}

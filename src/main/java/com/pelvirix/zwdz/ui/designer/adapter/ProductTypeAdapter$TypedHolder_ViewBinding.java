/*
 * Binds a TypedHolder by storing the title TextView and the toggle ImageView in holder fields and
 * forwarding clicks on the R.id.ll_toggle container to the holder's onClick. unbind undoes each of
 * these steps: it clears the fields, removes the click listener and drops the target.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class ProductTypeAdapter$TypedHolder_ViewBinding<T extends ProductTypeAdapter.TypedHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the container.
   */
  private View toggleView;

  public ProductTypeAdapter$TypedHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_toggle = finder.findRequiredViewAsType(source, R.id.iv_toggle, "field 'iv_toggle'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.ll_toggle, "method 'onClick'");
    toggleView = view;
    // The debouncing wrapper drops repeated clicks that arrive in quick succession, so one tap
    // flips the section once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.iv_toggle = null;

    // With the listener removed, the view no longer calls into a holder whose fields are now null.
    toggleView.setOnClickListener(null);
    toggleView = null;

    this.target = null;
  }
}

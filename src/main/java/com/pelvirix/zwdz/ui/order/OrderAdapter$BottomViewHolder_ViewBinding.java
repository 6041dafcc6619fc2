/*
 * Binds the three action buttons of an order's bottom row to BottomViewHolder fields and sends a
 * tap on any of them to the holder's one onClick, which tells them apart by view id. unbind clears
 * the fields, removes the three listeners and drops the target, so it can run only once.
 */
package com.pelvirix.zwdz.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class OrderAdapter$BottomViewHolder_ViewBinding<T extends OrderAdapter.BottomViewHolder> implements Unbinder {
  protected T target;

  /**
   * The three button views are kept here so unbind can detach their listeners after the holder
   * fields are nulled.
   */
  private View tvThreeView;

  private View tvOneView;

  private View tvTwoView;

  public OrderAdapter$BottomViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each button is found, cast to TextView and given a debouncing listener, in the order
    // tv_three, tv_one, tv_two.
    view = finder.findRequiredView(source, R.id.tv_three, "field 'tv_three' and method 'onClick'");
    target.tv_three = finder.castView(view, R.id.tv_three, "field 'tv_three'", TextView.class);
    tvThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tv_one' and method 'onClick'");
    target.tv_one = finder.castView(view, R.id.tv_one, "field 'tv_one'", TextView.class);
    tvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tv_two' and method 'onClick'");
    target.tv_two = finder.castView(view, R.id.tv_two, "field 'tv_two'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_three = null;
    target.tv_one = null;
    target.tv_two = null;

    tvThreeView.setOnClickListener(null);
    tvThreeView = null;
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;

    this.target = null;
  }
}

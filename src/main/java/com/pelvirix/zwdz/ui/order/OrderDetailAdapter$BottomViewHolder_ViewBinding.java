/*
 * Binds the bottom action row. tv_one is only looked up, while tv_two and tv_three also get
 * debounced listeners that both call the holder's single onClick, which tells them apart by view
 * id. Both clickable views are retained so unbind can remove their listeners after nulling the
 * holder's three fields.
 */
package com.pelvirix.zwdz.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class OrderDetailAdapter$BottomViewHolder_ViewBinding<T extends OrderDetailAdapter.BottomViewHolder>
  implements Unbinder
{
  protected T target;
  private View tvTwoView;
  private View tvThreeView;
  
  public OrderDetailAdapter$BottomViewHolder_ViewBinding(final T target, Finder finder, Object source)
  {
    this.target = target;
    target.tv_one = finder.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    View view = finder.findRequiredView(source, R.id.tv_two, "field 'tv_two' and method 'onClick'");
    target.tv_two = finder.castView(view, R.id.tv_two, "field 'tv_two'", TextView.class);
    this.tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // The local view is reused for the second button; the first is already stored in tvTwoView, so
    // reassigning it loses nothing.
    view = finder.findRequiredView(source, R.id.tv_three, "field 'tv_three' and method 'onClick'");
    target.tv_three = finder.castView(view, R.id.tv_three, "field 'tv_three'", TextView.class);
    this.tvThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    else
    {
      target.tv_one = null;
      target.tv_two = null;
      target.tv_three = null;
      // Listeners are cleared through the retained views rather than the holder fields, which were
      // nulled just above.
      this.tvTwoView.setOnClickListener(null);
      this.tvTwoView = null;
      this.tvThreeView.setOnClickListener(null);
      this.tvThreeView = null;
      this.target = null;
    }
  }
}

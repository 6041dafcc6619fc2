/*
 * Finds the tab holder's TabLayout by id and stores it in the holder; unbind clears that field and
 * the target.
 */
package com.pelvirix.zwdz.ui.product;

import android.support.design.widget.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class ProductDetailAdapter$TabViewHolder_ViewBinding<T extends ProductDetailAdapter.TabViewHolder>
  implements Unbinder
{
  protected T target;

  public ProductDetailAdapter$TabViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // The holder's constructor adds its three tabs to this view right after binding, so it must be
    // present.
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.tabLayout = null;
    this.target = null;
  }
}

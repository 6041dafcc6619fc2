/*
 * Looks up the same-style row's horizontal product list by the rv_same_pro id and stores it in the
 * holder; unbind nulls that field and the target.
 */
package com.pelvirix.zwdz.ui.product;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class ProductDetailAdapter$SameDesProductViewHolder_ViewBinding<T extends ProductDetailAdapter.SameDesProductViewHolder>
  implements Unbinder
{
  protected T target;

  public ProductDetailAdapter$SameDesProductViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // The holder's constructor sets a layout manager on this list right after binding, so the
    // lookup must succeed first.
    target.rv_same_pro = finder.findRequiredViewAsType(source, R.id.rv_same_pro, "field 'rv_same_pro'", RecyclerView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.rv_same_pro = null;
    this.target = null;
  }
}

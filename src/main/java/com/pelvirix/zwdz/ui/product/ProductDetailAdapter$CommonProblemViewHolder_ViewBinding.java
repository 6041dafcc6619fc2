/*
 * Looks up the common-problem holder's web view by id and stores it in the holder; unbind clears
 * that field and drops the target.
 */
package com.pelvirix.zwdz.ui.product;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class ProductDetailAdapter$CommonProblemViewHolder_ViewBinding<T extends ProductDetailAdapter.CommonProblemViewHolder>
  implements Unbinder
{
  protected T target;

  public ProductDetailAdapter$CommonProblemViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // The holder's constructor changes this web view's settings right after binding, so the lookup
    // has to succeed first.
    target.wbCommonProblem = finder.findRequiredViewAsType(source, R.id.wbCommonProblem, "field 'wbCommonProblem'", WebView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.wbCommonProblem = null;
    this.target = null;
  }
}

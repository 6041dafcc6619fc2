/*
 * Looks up the all-comments holder's text view in source by id when constructed and stores it in
 * the holder; unbind later clears that field and the held target.
 */
package com.pelvirix.zwdz.ui.product;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class ProductDetailAdapter$AllCommentViewHolder_ViewBinding<T extends ProductDetailAdapter.AllCommentViewHolder>
  implements Unbinder
{
  protected T target;

  public ProductDetailAdapter$AllCommentViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    target.tvAllComment = finder.findRequiredViewAsType(source, R.id.tvAllComment, "field 'tvAllComment'", TextView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.tvAllComment = null;
    this.target = null;
  }
}

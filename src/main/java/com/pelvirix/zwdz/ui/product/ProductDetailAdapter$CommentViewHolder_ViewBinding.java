/*
 * Wires a comment row holder to its layout: the constructor looks up each of the row's eight views
 * in source and stores it in the matching holder field, and unbind nulls every one of them and
 * then the target. The holder's own constructor installs a layout manager on recyclerView right
 * after binding, so that field must already be set here.
 */
package com.pelvirix.zwdz.ui.product;

import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.CircleImageView;

public class ProductDetailAdapter$CommentViewHolder_ViewBinding<T extends ProductDetailAdapter.CommentViewHolder>
  implements Unbinder
{
  protected T target;

  public ProductDetailAdapter$CommentViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // Each lookup throws if the id is absent or the view has another type, so a layout mismatch
    // fails when the holder is created rather than later during bind.
    target.iv_avatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ratingBar = finder.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvColor = finder.findRequiredViewAsType(source, R.id.tvColor, "field 'tvColor'", TextView.class);
    target.tvSize = finder.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // Guards against a second unbind: target is set to null at the end of the first call, so a
    // repeat call throws.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.iv_avatar = null;
    target.tvName = null;
    target.ratingBar = null;
    target.tvContent = null;
    target.tvColor = null;
    target.tvSize = null;
    target.tvTime = null;
    target.recyclerView = null;
    this.target = null;
  }
}

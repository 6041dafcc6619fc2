/*
 * Factory that ButterKnife calls for a picture cell holder: bind passes the target, finder and
 * source to a new binding object and returns it as the Unbinder.
 */
package com.pelvirix.zwdz.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentAdapter$CommentViewHolder$ImgAdapter$ImgViewHolder_ViewBinder implements ViewBinder<CommentAdapter.CommentViewHolder.ImgAdapter.ImgViewHolder> {
  @Override public Unbinder bind(Finder finder,
      CommentAdapter.CommentViewHolder.ImgAdapter.ImgViewHolder target, Object source) {
    return new CommentAdapter$CommentViewHolder$ImgAdapter$ImgViewHolder_ViewBinding<>(target, finder, source);
  }
}

/*
 * Factory for the comment row holder's bindings; bind builds the object that fills the holder's
 * view fields and can clear them later.
 */
package com.pelvirix.zwdz.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentAdapter$CommentViewHolder_ViewBinder implements ViewBinder<CommentAdapter.CommentViewHolder> {
  @Override public Unbinder bind(Finder finder, CommentAdapter.CommentViewHolder target,
      Object source) {
    return new CommentAdapter$CommentViewHolder_ViewBinding<>(target, finder, source);
  }
}

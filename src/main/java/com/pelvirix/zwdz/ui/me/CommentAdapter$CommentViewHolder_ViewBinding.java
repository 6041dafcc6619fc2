/*
 * Fills each annotated view field of a comment row holder from the row's layout and clears them
 * again on unbind. Every lookup is required, so a layout missing any of the seven ids fails when
 * the holder is created, not later when a field is used.
 */
package com.pelvirix.zwdz.ui.me;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.ShadowBorderImageView;

public class CommentAdapter$CommentViewHolder_ViewBinding<T extends CommentAdapter.CommentViewHolder> implements Unbinder {
  protected T target;

  public CommentAdapter$CommentViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Views are assigned before the holder's constructor goes on, and that constructor uses
    // recyclerView_item_comment and attaches listeners right after binding.
    target.iv_product = finder.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ShadowBorderImageView.class);
    target.ratingBar = finder.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.etComment = finder.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    target.tvCommentSum = finder.findRequiredViewAsType(source, R.id.tvCommentSum, "field 'tvCommentSum'", TextView.class);
    target.recyclerView_item_comment = finder.findRequiredViewAsType(source, R.id.recyclerView_item_comment, "field 'recyclerView_item_comment'", RecyclerView.class);
    target.rlPostPic = finder.findRequiredViewAsType(source, R.id.rlPostPic, "field 'rlPostPic'", RelativeLayout.class);
    target.tvPostPic = finder.findRequiredViewAsType(source, R.id.tvPostPic, "field 'tvPostPic'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_product = null;
    target.ratingBar = null;
    target.etComment = null;
    target.tvCommentSum = null;
    target.recyclerView_item_comment = null;
    target.rlPostPic = null;
    target.tvPostPic = null;

    this.target = null;
  }
}

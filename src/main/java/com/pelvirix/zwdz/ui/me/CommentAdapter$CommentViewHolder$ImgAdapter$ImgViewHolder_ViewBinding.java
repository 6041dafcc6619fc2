/*
 * Binds one picture cell of a comment's picture strip. It looks up the picture view and the delete
 * button, sends delete taps to the holder's onClick, and unbind undoes all of it.
 */
package com.pelvirix.zwdz.ui.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class CommentAdapter$CommentViewHolder$ImgAdapter$ImgViewHolder_ViewBinding<T extends CommentAdapter.CommentViewHolder.ImgAdapter.ImgViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the delete button.
   */
  private View deleteView;

  public CommentAdapter$CommentViewHolder$ImgAdapter$ImgViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_picture = finder.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_del, "method 'onClick'");
    deleteView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap deletes one picture,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_picture = null;

    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}

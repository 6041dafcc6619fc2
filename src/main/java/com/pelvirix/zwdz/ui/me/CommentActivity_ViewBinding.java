/*
 * Binds CommentActivity's views for ButterKnife: it looks up the required RecyclerView and submit
 * TextView, fails with a message naming the field if either is missing, and routes clicks on the
 * submit view to CommentActivity.onClick through a debouncing listener. unbind reverses this,
 * clearing the target's fields and removing the listener.
 */
package com.pelvirix.zwdz.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;

public class CommentActivity_ViewBinding<T extends CommentActivity> extends ToolbarBaseActivity_ViewBinding<T> {

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View tvSubView;

  public CommentActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view = finder.findRequiredView(source, R.id.tvSub, "field 'tvSub' and method 'onClick'");
    target.tvSub = finder.castView(view, R.id.tvSub, "field 'tvSub'", TextView.class);
    this.tvSubView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // starts one submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    final T target = this.target;

    // The base binding unbinds its views first; this class then clears its own fields, which is
    // why the target is captured beforehand.
    super.unbind();

    target.recyclerView = null;
    target.tvSub = null;

    this.tvSubView.setOnClickListener(null);
    this.tvSubView = null;
  }
}

/*
 * Adds the call button's debounced click handling on top of the toolbar bindings, and removes it
 * on unbind.
 */
package com.pelvirix.zwdz.ui.me;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;

public class ContactMMActivity_ViewBinding<T extends ContactMMActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  private View callView;

  public ContactMMActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The parent binding is set up first, so the toolbar views are bound before the call button.
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_call_MM, "method 'onClick'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The parent clears its bindings first, and then the call button's listener is removed.
    super.unbind();

    callView.setOnClickListener(null);
    callView = null;

  }
}

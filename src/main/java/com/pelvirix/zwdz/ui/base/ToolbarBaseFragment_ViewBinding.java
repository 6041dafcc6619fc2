/*
 * Assigns the six toolbar views of a ToolbarBaseFragment from the source by resource id, each
 * required and cast to its expected type, and clears them on unbind. The target reference is
 * nulled after clearing, so unbind can run only once and a second call throws
 * IllegalStateException.
 */
package com.pelvirix.zwdz.ui.base;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class ToolbarBaseFragment_ViewBinding<T extends ToolbarBaseFragment> implements Unbinder {
  protected T target;

  public ToolbarBaseFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing or mistyped view fails here with an error naming the quoted field, rather than
    // leaving a null field.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.tv_bar_left = finder.findRequiredViewAsType(source, R.id.tv_bar_left, "field 'tv_bar_left'", TextView.class);
    target.iv_bar_right = finder.findRequiredViewAsType(source, R.id.iv_bar_right, "field 'iv_bar_right'", ImageView.class);
    target.tv_bar_title = finder.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.tv_bar_right = finder.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tv_bar_right'", TextView.class);
    target.ll_right = finder.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind, which is the case rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the fragment's references to views of a destroyed view
    // hierarchy.
    target.toolbar = null;
    target.tv_bar_left = null;
    target.iv_bar_right = null;
    target.tv_bar_title = null;
    target.tv_bar_right = null;
    target.ll_right = null;

    this.target = null;
  }
}

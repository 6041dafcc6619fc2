/*
 * Fills NormalEmptyViewHolder's description and icon fields from the source by id through the
 * Finder, and clears them again on unbind.
 */
package com.pelvirix.zwdz.ui;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class NormalEmptyViewHolder_ViewBinding<T extends NormalEmptyViewHolder> implements Unbinder {
  protected T target;

  public NormalEmptyViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_empty_desc = finder.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'tv_empty_desc'", TextView.class);
    target.iv_empty_icon = finder.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'iv_empty_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_empty_desc = null;
    target.iv_empty_icon = null;

    this.target = null;
  }
}

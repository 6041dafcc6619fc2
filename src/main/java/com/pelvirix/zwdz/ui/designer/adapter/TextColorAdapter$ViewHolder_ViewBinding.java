/*
 * Stores the view found under R.id.v_color in the holder's v_color field, and the lookup fails if
 * that id is missing. unbind clears the field, and a second unbind throws.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class TextColorAdapter$ViewHolder_ViewBinding<T extends TextColorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TextColorAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.v_color = finder.findRequiredView(source, R.id.v_color, "field 'v_color'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.v_color = null;

    this.target = null;
  }
}

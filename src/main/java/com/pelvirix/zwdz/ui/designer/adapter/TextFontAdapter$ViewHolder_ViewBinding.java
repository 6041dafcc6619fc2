/*
 * Looks up the required tv_font text view in the given source and stores it on the holder. unbind
 * clears that field and drops the held target.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class TextFontAdapter$ViewHolder_ViewBinding<T extends TextFontAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TextFontAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_font = finder.findRequiredViewAsType(source, R.id.tv_font, "field 'tv_font'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_font = null;

    this.target = null;
  }
}

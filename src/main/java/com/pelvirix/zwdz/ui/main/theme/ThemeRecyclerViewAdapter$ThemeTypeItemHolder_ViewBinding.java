/*
 * Fills a category holder's container, icon and name fields by id, failing on a missing or
 * mistyped view. unbind nulls all three and throws IllegalStateException if repeated.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class ThemeRecyclerViewAdapter$ThemeTypeItemHolder_ViewBinding<T extends ThemeRecyclerViewAdapter.ThemeTypeItemHolder> implements Unbinder {
  protected T target;

  public ThemeRecyclerViewAdapter$ThemeTypeItemHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // ll_parent is the view whose top margin the holder adjusts for the first grid row.
    target.ll_parent = finder.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.imgThemeType = finder.findRequiredViewAsType(source, R.id.imgThemeType, "field 'imgThemeType'", ImageView.class);
    // tvName is filled from the view with id tvThemeType.
    target.tvName = finder.findRequiredViewAsType(source, R.id.tvThemeType, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_parent = null;
    target.imgThemeType = null;
    target.tvName = null;

    this.target = null;
  }
}

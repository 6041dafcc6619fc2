/*
 * Fills NewThemeHolder's image and title fields from its row view, and clears them on unbind. Each
 * lookup is required, so a row layout that lacks either id fails at bind time.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.RatioImageView;

public class ThemeListAdapter$NewThemeHolder_ViewBinding<T extends ThemeListAdapter.NewThemeHolder> implements Unbinder {
  protected T target;

  public ThemeListAdapter$NewThemeHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imgNewTheme = finder.findRequiredViewAsType(source, R.id.iv_newTheme, "field 'imgNewTheme'", RatioImageView.class);
    target.tvNewThemeTag = finder.findRequiredViewAsType(source, R.id.tv_NewThemeTag, "field 'tvNewThemeTag'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNewTheme = null;
    target.tvNewThemeTag = null;

    // Clearing the target makes a second unbind throw, rather than run again on a holder that is
    // already cleared.
    this.target = null;
  }
}

/*
 * Stores the banner RatioImageView in a BannerViewHolder and clears it again on unbind.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.RatioImageView;

public class ThemeDetailAdapter$BannerViewHolder_ViewBinding<T extends ThemeDetailAdapter.BannerViewHolder> implements Unbinder {
  protected T target;

  public ThemeDetailAdapter$BannerViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_newTheme = finder.findRequiredViewAsType(source, R.id.iv_theme_banner, "field 'iv_newTheme'", RatioImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once only; a second call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_newTheme = null;

    this.target = null;
  }
}

/*
 * Hands a BannerViewHolder to a new binding object, which finds its banner image view and stores
 * it in the holder.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThemeDetailAdapter$BannerViewHolder_ViewBinder implements ViewBinder<ThemeDetailAdapter.BannerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ThemeDetailAdapter.BannerViewHolder target, Object source) {
    return new ThemeDetailAdapter$BannerViewHolder_ViewBinding<>(target, finder, source);
  }
}

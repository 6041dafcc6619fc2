/*
 * ButterKnife factory for a BannerViewHolder: it builds the matching ViewBinding, which does the
 * view lookup and serves as the returned Unbinder.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$BannerViewHolder_ViewBinder implements ViewBinder<HomeAdapter.BannerViewHolder> {
    @Override
    public Unbinder bind(Finder finder, HomeAdapter.BannerViewHolder target, Object source) {
        return new HomeAdapter$BannerViewHolder_ViewBinding<>(target, finder, source);
    }
}

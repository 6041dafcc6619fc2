/*
 * ButterKnife factory for a RecommendHolder: it builds the matching ViewBinding, which does the
 * view lookups and serves as the returned Unbinder.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$RecommendHolder_ViewBinder implements ViewBinder<HomeAdapter.RecommendHolder> {
    @Override
    public Unbinder bind(Finder finder, HomeAdapter.RecommendHolder target, Object source) {
        return new HomeAdapter$RecommendHolder_ViewBinding<>(target, finder, source);
    }
}

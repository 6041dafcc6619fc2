/*
 * ButterKnife factory for a NewThemeHolder: it builds the matching ViewBinding, which does the
 * view lookups and serves as the returned Unbinder.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$NewThemeHolder_ViewBinder implements ViewBinder<HomeAdapter.NewThemeHolder> {
    @Override
    public Unbinder bind(Finder finder, HomeAdapter.NewThemeHolder target, Object source) {
        return new HomeAdapter$NewThemeHolder_ViewBinding<>(target, finder, source);
    }
}

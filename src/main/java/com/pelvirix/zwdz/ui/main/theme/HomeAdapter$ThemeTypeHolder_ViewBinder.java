/*
 * ButterKnife factory for a ThemeTypeHolder: it builds the matching ViewBinding, which does the
 * view lookup and serves as the returned Unbinder.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$ThemeTypeHolder_ViewBinder implements ViewBinder<HomeAdapter.ThemeTypeHolder> {
    @Override
    public Unbinder bind(Finder finder, HomeAdapter.ThemeTypeHolder target, Object source) {
        return new HomeAdapter$ThemeTypeHolder_ViewBinding<>(target, finder, source);
    }
}

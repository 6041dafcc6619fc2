/*
 * ButterKnife factory for the grid-cell holder nested in TypeAdapter: it builds the matching
 * ViewBinding, whose constructor does the view lookups and which is returned as the Unbinder.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$ThemeTypeHolder$TypeAdapter$ThemeTypeItemHolder_ViewBinder implements ViewBinder<HomeAdapter.ThemeTypeHolder.TypeAdapter.ThemeTypeItemHolder> {
    @Override
    public Unbinder bind(Finder finder, HomeAdapter.ThemeTypeHolder.TypeAdapter.ThemeTypeItemHolder target, Object source) {
        return new HomeAdapter$ThemeTypeHolder$TypeAdapter$ThemeTypeItemHolder_ViewBinding<>(target, finder, source);
    }
}

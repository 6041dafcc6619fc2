/*
 * ButterKnife factory for a TitleHolder: it builds the matching ViewBinding, which does the lookup
 * and is returned as the Unbinder.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$TitleHolder_ViewBinder implements ViewBinder<HomeAdapter.TitleHolder> {
    @Override
    public Unbinder bind(Finder finder, HomeAdapter.TitleHolder target, Object source) {
        return new HomeAdapter$TitleHolder_ViewBinding<>(target, finder, source);
    }
}

/*
 * Creates a MainFragment_ViewBinding for the target fragment, which binds its views and returns
 * the Unbinder that later releases them.
 */
package com.pelvirix.zwdz.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
    @Override public Unbinder bind(Finder finder, MainFragment target, Object source) {
        return new MainFragment_ViewBinding<>(target, finder, source);
    }
}

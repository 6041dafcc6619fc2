/*
 * Tells ButterKnife how to bind a MainActivity: each bind call returns a new
 * MainActivity_ViewBinding for it.
 */
package com.pelvirix.zwdz.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
    @Override public Unbinder bind(Finder finder, MainActivity target, Object source) {
        return new MainActivity_ViewBinding<>(target, finder, source);
    }
}

/*
 * The binder looked up for ShowBigImageActivity; bind only constructs
 * ShowBigImageActivity_ViewBinding, which does the view lookups.
 */
package com.pelvirix.zwdz.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShowBigImageActivity_ViewBinder implements ViewBinder<ShowBigImageActivity> {
    @Override public Unbinder bind(Finder finder, ShowBigImageActivity target, Object source) {
        return new ShowBigImageActivity_ViewBinding<>(target, finder, source);
    }
}

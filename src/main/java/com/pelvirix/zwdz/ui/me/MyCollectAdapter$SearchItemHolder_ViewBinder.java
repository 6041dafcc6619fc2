/*
 * Hands Butter Knife the binding for a collect-list product holder by building the matching
 * ViewBinding, which does the view lookups and later the unbinding.
 */
package com.pelvirix.zwdz.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCollectAdapter$SearchItemHolder_ViewBinder implements ViewBinder<MyCollectAdapter.SearchItemHolder> {
    @Override
    public Unbinder bind(Finder finder, MyCollectAdapter.SearchItemHolder searchItemHolder, Object obj) {
        return new MyCollectAdapter$SearchItemHolder_ViewBinding<>(searchItemHolder, finder, obj);
    }
}

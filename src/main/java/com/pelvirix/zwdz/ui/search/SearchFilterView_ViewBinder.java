/*
 * Entry point for binding SearchFilterView; bind constructs SearchFilterView_ViewBinding with the
 * panel and its source.
 */
package com.pelvirix.zwdz.ui.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFilterView_ViewBinder implements ViewBinder<SearchFilterView> {
  @Override public Unbinder bind(Finder finder, SearchFilterView target, Object source) {
    return new SearchFilterView_ViewBinding<>(target, finder, source);
  }
}

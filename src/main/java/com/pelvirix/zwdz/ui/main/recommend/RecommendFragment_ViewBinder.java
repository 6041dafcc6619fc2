/*
 * Factory that the binding library calls to attach RecommendFragment_ViewBinding to a fragment;
 * the returned Unbinder later clears those bindings.
 */
package com.pelvirix.zwdz.ui.main.recommend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendFragment_ViewBinder implements ViewBinder<RecommendFragment> {
  @Override public Unbinder bind(Finder finder, RecommendFragment target, Object source) {
    return new RecommendFragment_ViewBinding<>(target, finder, source);
  }
}

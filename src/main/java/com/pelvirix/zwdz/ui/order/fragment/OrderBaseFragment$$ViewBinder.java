/*
 * Binds OrderBaseFragment's list view and empty-state stub on top of the SwipeRefreshBaseFragment
 * fields. It clears them again on unbind.
 */
package com.pelvirix.zwdz.ui.order.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.SwipeRefreshBaseFragment$$ViewBinder;

public class OrderBaseFragment$$ViewBinder<T extends OrderBaseFragment> extends SwipeRefreshBaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first so inherited views are in place before these two. A missing
        // id still fails in findRequiredView.
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.vs_order_empty, "field 'vs_order_empty'");
        target.emptyViewStub = finder.castView(view, R.id.vs_order_empty, "field 'vs_order_empty'");
    }

    @Override
    public void unbind(T target) {
        // Inherited fields are cleared by the parent before these two.
        super.unbind(target);
        target.listView = null;
        target.emptyViewStub = null;
    }
}

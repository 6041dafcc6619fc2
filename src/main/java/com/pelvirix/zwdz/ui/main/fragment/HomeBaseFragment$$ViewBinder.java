/*
 * Binds HomeBaseFragment's recycler view and error ViewStub after the superclass binder has run,
 * and nulls both fields on unbind. Both ids must be present in the layout, because
 * findRequiredView fails on a missing view.
 */
package com.pelvirix.zwdz.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class HomeBaseFragment$$ViewBinder<T extends com.pelvirix.zwdz.ui.main.fragment.HomeBaseFragment>
        extends com.pelvirix.zwdz.base.SwipeBarBaseFragment$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.vs_error, "field 'vs_error'");
        target.errorStub = finder.castView(view, R.id.vs_error, "field 'vs_error'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only the two fields set here are cleared; the superclass binder clears its own.
        target.recyclerView = null;
        target.errorStub = null;
    }
}

/*
 * Connects RecommendListActivity's views. bind stores the XRecyclerView on the target and sends
 * back-icon clicks to onViewClicked, after the base binder has set its own fields. unbind clears
 * the list field after the base unbind.
 */
package com.pelvirix.zwdz.ui.product.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.SwipeRefreshBaseActivity$$ViewBinder;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class RecommendListActivity$$ViewBinder<T extends RecommendListActivity> extends SwipeRefreshBaseActivity$$ViewBinder<T> {
    @SuppressWarnings("ConstantConditions")
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // Fails with the quoted field description if the layout has no recyclerView id or the view
        // is not an XRecyclerView.
        target.recyclerView = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"),
                R.id.recyclerView, "field 'recyclerView'");
        ((View) finder.findRequiredView(source, R.id.iv_bar_left, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.recyclerView = null;
    }
}

/*
 * ButterKnife binder for ContactMMActivity that lets the parent binder work first. It then
 * attaches debouncing click listeners to the back icon and tv_call_MM, and both forward to
 * activity.handleClick. No fields are bound, so unbind only delegates to the parent.
 */
package com.pelvirix.zwdz.ui.about;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.ToolbarBaseActivity$$ViewBinder;

public class ContactMMActivity$$ViewBinder<T extends ContactMMActivity> extends ToolbarBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T activity, Object source) {
        super.bind(finder, activity, source);
        ((View) finder.findRequiredView(source, R.id.iv_bar_left, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
               activity.handleClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_call_MM, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.handleClick(view);
            }
        });
    }

    @Override
    public void unbind(T activity) {
        super.unbind(activity);
    }
}

/*
 * Looks up ShowBigImageActivity's pager and indicator and sends clicks on the back icon to the
 * activity's onClick. unbind clears those fields, removes the listener and then drops the target.
 */
package com.pelvirix.zwdz.ui.common;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.viewpagerindicator.CirclePageIndicator;

public class ShowBigImageActivity_ViewBinding<T extends ShowBigImageActivity> implements Unbinder {
    /**
     * unbind sets this to null, and the check at the start of unbind uses that null to detect a
     * second call.
     */
    protected T target;

    private View backView;


    public ShowBigImageActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.indicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
        backView = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.viewPager = null;
        target.indicator = null;

        backView.setOnClickListener(null);
        backView = null;

        // Cleared last, after every view reference, so the guard only trips once all of those
        // references are gone.
        this.target = null;
    }
}

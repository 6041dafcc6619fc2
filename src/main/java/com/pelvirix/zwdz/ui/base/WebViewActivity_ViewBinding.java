/*
 * Binds WebViewActivity's number progress bar and web container, and sends clicks on the toolbar's
 * right-hand icon to the activity's onClick, after the parent binding has attached the toolbar
 * views. unbind undoes this: it runs the parent unbind first, then clears these fields and the
 * click listener so the activity's views can be released.
 */
package com.pelvirix.zwdz.ui.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.pelvirix.zwdz.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> extends ToolbarBaseActivity_ViewBinding<T> {
    private View barRightView;

    public WebViewActivity_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        target.mProgressbar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", NumberProgressBar.class);
        target.fl_web = finder.findRequiredViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
        barRightView = finder.findRequiredView(source, R.id.iv_bar_right, "method 'onClick'");
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so fast
        // double taps do not run onClick twice.
        barRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the fields below can still be
        // cleared if the parent resets its own reference.
        T target = this.target;

        super.unbind();
        target.mProgressbar = null;
        target.fl_web = null;

        barRightView.setOnClickListener(null);
        barRightView = null;
    }
}

/*
 * ButterKnife view binder for AboutActivity. bind first lets the parent binder handle the toolbar
 * views, then looks up the required views by id. It stores tv_version in versionText and gives
 * eight views debouncing click listeners. Every listener forwards to activity.handleClick, which
 * chooses what to do from the view id. unbind reverses the parent binding and clears the stored
 * field.
 */
package com.pelvirix.zwdz.ui.about;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.ToolbarBaseActivity$$ViewBinder;

public class AboutActivity$$ViewBinder<T extends AboutActivity> extends ToolbarBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T activity, Object source) {
        // The parent binding runs first, so the base activity's views are ready before this class
        // adds its own.
        super.bind(finder, activity, source);
        // findRequiredView throws if the layout has no view with that id. The quoted text only
        // names the target in that error message.
        activity.versionText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'"), R.id.tv_version, "field 'tv_version'");
        ((View) finder.findRequiredView(source, R.id.iv_bar_left, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All eight listeners share this single entry point; handleClick's switch on
                // view.getId() picks the action.
                activity.handleClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_buy_detail, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.handleClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_about_app, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.handleClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_feedback_suggest, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.handleClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_contact_us, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.handleClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_star_me, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.handleClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_protocol, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.handleClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_check, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.handleClick(view);
            }
        });
    }

    @Override
    public void unbind(T activity) {
        super.unbind(activity);
        // Clearing the field after the parent unbind means the activity holds no reference to the
        // old view.
        activity.versionText = null;
    }
}

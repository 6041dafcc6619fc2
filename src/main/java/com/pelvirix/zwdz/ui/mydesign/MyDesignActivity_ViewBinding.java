/*
 * Extends the toolbar base binding to fill MyDesignActivity's list, refresh layout and parent
 * fields and to send iv_bar_right taps to onClick. unbind clears what it set and removes the click
 * listener, so the button no longer holds the activity.
 */
package com.pelvirix.zwdz.ui.mydesign;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class MyDesignActivity_ViewBinding<T extends MyDesignActivity> extends ToolbarBaseActivity_ViewBinding<T> {
    private View cartButton;

    public MyDesignActivity_ViewBinding(final T t, Finder finder, Object obj) {
        super(t, finder, obj);
        t.recyclerView =  finder.findRequiredViewAsType(obj, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        t.mSwipeRefreshLayout =  finder.findRequiredViewAsType(obj, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        t.rl_parent =  finder.findRequiredViewAsType(obj, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
        View view = finder.findRequiredView(obj, R.id.iv_bar_right, "method 'onClick'");
        this.cartButton = view;
        // DebouncingOnClickListener ignores taps that follow too closely, so a quick double tap
        // opens the cart once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() runs, so the fields below are
        // cleared on that reference whatever the base unbind does to target.
        MyDesignActivity myDesignActivity = (MyDesignActivity) this.target;
        super.unbind();
        myDesignActivity.recyclerView = null;
        myDesignActivity.mSwipeRefreshLayout = null;
        myDesignActivity.rl_parent = null;
        this.cartButton.setOnClickListener(null);
        this.cartButton = null;
    }
}

/*
 * Binds the nick editor. After the superclass bindings it looks up the content edit text and hooks
 * the toolbar's back icon and right-hand text to target.onClick, which tells the two apart by view
 * id. unbind clears the edit text field after the superclass clears its own.
 */
package com.pelvirix.zwdz.ui.main.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.ToolbarBaseActivity$$ViewBinder;

public class UserNameEditActivity$$ViewBinder<T extends UserNameEditActivity>
    extends ToolbarBaseActivity$$ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object obj)
    {
        super.bind(finder, target, obj);
        target.contentEdit = (EditText)finder.findRequiredView(obj, R.id.et_content, "field 'et_content'");
        ((View)finder.findRequiredView(obj, R.id.iv_bar_left, "method 'Onclick'")).setOnClickListener(new DebouncingOnClickListener() {

            // Each click goes through a debouncing listener, so a quick second tap on the
            // right-hand text is dropped rather than sending the nick twice.
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }

        });
        ((View)finder.findRequiredView(obj, R.id.tv_bar_right, "method 'Onclick'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }

        });
    }

    @Override
    public void unbind(T t)
    {
        super.unbind(t);
        t.contentEdit = null;
    }
}

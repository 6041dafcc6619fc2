/*
 * Binds UserInfoEditActivity's text field, counter labels and clear button from the layout. Clicks
 * on the clear button and the toolbar's right text go to its Onclick through debouncing listeners.
 * Both clickable views are kept, so unbind can detach their listeners after clearing the target's
 * fields.
 */
package com.pelvirix.zwdz.ui.personalInfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;

public class UserInfoEditActivity_ViewBinding<T extends UserInfoEditActivity>
        extends ToolbarBaseActivity_ViewBinding<T> {
    private View clearButtonView;
    private View rightBarView;

    public UserInfoEditActivity_ViewBinding(final T target,
                                            Finder finder, Object source) {
        super(target, finder, source);

        target.et_content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.tv_total = finder.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tv_total'", TextView.class);
        target.tv_current = finder.findRequiredViewAsType(source, R.id.tv_current_number, "field 'tv_current'", TextView.class);
        // iv_clear is found once and used as both the field and a click target.
        View view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'Onclick'");
        target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Onclick(clickedView);
            }
        });
        // tv_bar_right has no field here and is looked up in the same source, so that source must
        // contain it or the binding fails.
        view = finder.findRequiredView(source, R.id.tv_bar_right, "method 'Onclick'");
        rightBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Onclick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoEditActivity target = this.target;

        super.unbind();

        target.et_content = null;
        target.tv_total = null;
        target.tv_current = null;
        target.iv_clear = null;

        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
        rightBarView.setOnClickListener(null);
        rightBarView = null;
    }
}

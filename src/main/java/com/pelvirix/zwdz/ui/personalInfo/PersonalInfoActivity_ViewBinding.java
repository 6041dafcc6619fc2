/*
 * Fills PersonalInfoActivity's bound fields from the layout and routes clicks on the password,
 * avatar, nickname, clear-cache and logout views to its Onclick. The constructor runs after the
 * toolbar base binding and finds each view by id; a view that is missing or of the wrong type
 * makes the lookup fail. Views that carry a listener are also kept in private fields. unbind
 * reverses all of this: it clears the target's fields and detaches and drops every listener, so
 * the views no longer reference the activity.
 */
package com.pelvirix.zwdz.ui.personalInfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;
import com.pelvirix.zwdz.weiget.CircleImageView;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity>
        extends ToolbarBaseActivity_ViewBinding<T> {
    private View pwdView;
    private View avatarView;
    private View nickNameView;
    private View clearCacheView;
    private View logoutView;

    public PersonalInfoActivity_ViewBinding(final T target,
                                            Finder finder, Object source) {
        super(target, finder, source);

        target.iv_avatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
        target.tvNickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'tvNickName'", TextView.class);
        // rlpwd is both a field and a click target, so it is found once, cast into the field, and
        // kept for unbind.
        View view = finder.findRequiredView(source, R.id.rlpwd, "field 'rlpwd' and method 'Onclick'");
        target.rlpwd = finder.castView(view, R.id.rlpwd, "field 'rlpwd'", RelativeLayout.class);
        pwdView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous click has
        // finished posting, so a double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Onclick(clickedView);
            }
        });
        target.tvPwd = finder.findRequiredViewAsType(source, R.id.tvPwd, "field 'tvPwd'", TextView.class);
        target.rlPhone = finder.findRequiredViewAsType(source, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
        target.tvPhone = finder.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvClearCace = finder.findRequiredViewAsType(source, R.id.tvClearCace, "field 'tvClearCace'", TextView.class);
        // The remaining clickable rows have no field on the target; the view kept here is the only
        // way unbind can remove its listener.
        view = finder.findRequiredView(source, R.id.rlAvatar, "method 'Onclick'");
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Onclick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rlNickName, "method 'Onclick'");
        nickNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Onclick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rlClearCache, "method 'Onclick'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Onclick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login_out, "method 'Onclick'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Onclick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken before super.unbind, so the fields below are cleared on the same
        // activity.
        PersonalInfoActivity target = this.target;

        super.unbind();

        target.iv_avatar = null;
        target.tvNickName = null;
        target.rlpwd = null;
        target.tvPwd = null;
        target.rlPhone = null;
        target.tvPhone = null;
        target.tvClearCace = null;

        // Each listener refers to the target, so detaching it stops a view that outlives the
        // activity from holding that activity.
        pwdView.setOnClickListener(null);
        pwdView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        nickNameView.setOnClickListener(null);
        nickNameView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}

/*
 * Binds the user info screen. After the superclass binds the toolbar views, it looks up and
 * type-checks the avatar image and the nick and phone text views. It also attaches click listeners
 * to the back button, the avatar row and the nick row, and all three call the same target.onClick,
 * which tells them apart by view id. unbind clears the three fields after the superclass clears
 * its own.
 */
package com.pelvirix.zwdz.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.ToolbarBaseActivity$$ViewBinder;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity>
    extends ToolbarBaseActivity$$ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object obj)
    {
        super.bind(finder, target, obj);
        // castView checks that the found view has the field's type and reports the id and
        // description when it does not.
        target.avatarView = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
        target.nickView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_nick, "field 'tv_nick'"), R.id.tv_nick, "field 'tv_nick'");
        target.phoneView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
        ((View)finder.findRequiredView(obj, R.id.iv_bar_left, "method 'Onclick'")).setOnClickListener(new DebouncingOnClickListener() {

            // The debouncing listener drops a click that follows another too closely, so a double
            // tap opens one screen rather than two.
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }

        });
        ((View)finder.findRequiredView(obj, R.id.rl_avatar, "method 'Onclick'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }

        });
        ((View)finder.findRequiredView(obj, R.id.rl_nick, "method 'Onclick'")).setOnClickListener(new DebouncingOnClickListener() {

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
        t.avatarView = null;
        t.nickView = null;
        t.phoneView = null;
    }
}

/*
 * ButterKnife entry point for UserInfoEditActivity; each bind call returns a new
 * UserInfoEditActivity_ViewBinding, which does the lookups and later the unbinding.
 */
package com.pelvirix.zwdz.ui.personalInfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserInfoEditActivity_ViewBinder
        implements ViewBinder<UserInfoEditActivity> {
    @Override
    public Unbinder bind(Finder finder, UserInfoEditActivity target, Object source) {
        return new UserInfoEditActivity_ViewBinding<>(target, finder, source);
    }
}

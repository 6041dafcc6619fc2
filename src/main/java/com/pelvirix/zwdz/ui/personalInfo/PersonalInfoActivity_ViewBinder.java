/*
 * ButterKnife entry point for PersonalInfoActivity; each bind call returns a new
 * PersonalInfoActivity_ViewBinding, which does the lookups and later the unbinding.
 */
package com.pelvirix.zwdz.ui.personalInfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalInfoActivity_ViewBinder
        implements ViewBinder<PersonalInfoActivity> {
    @Override
    public Unbinder bind(Finder finder, PersonalInfoActivity target, Object source) {
        return new PersonalInfoActivity_ViewBinding<>(target, finder, source);
    }
}

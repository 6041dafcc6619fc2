/*
 * Gives ButterKnife a way to bind a design-row holder: bind creates a binding that finds the
 * holder's views in source and attaches its click listeners.
 */
package com.pelvirix.zwdz.ui.mydesign;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyDesignAdapter$MyDesignHolder_ViewBinder
        implements ViewBinder<MyDesignAdapter.MyDesignHolder> {
    @Override
    public Unbinder bind(Finder finder, MyDesignAdapter.MyDesignHolder target,
                                               Object source) {
        return new MyDesignAdapter$MyDesignHolder_ViewBinding<>(target, finder, source);
    }
}

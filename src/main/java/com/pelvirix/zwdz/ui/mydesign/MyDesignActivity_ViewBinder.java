/*
 * Gives Butter Knife the binding for MyDesignActivity by building MyDesignActivity_ViewBinding
 * with the finder and the source.
 */
package com.pelvirix.zwdz.ui.mydesign;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyDesignActivity_ViewBinder implements ViewBinder<MyDesignActivity> {
    @Override
    public Unbinder bind(Finder finder, MyDesignActivity myDesignActivity, Object obj) {
        return new MyDesignActivity_ViewBinding<>(myDesignActivity, finder, obj);
    }
}

/*
 * Puts the R.id.tv_title text view into a TitleHolder's tv_title field, and clears that field and
 * the stored target on unbind.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class HomeAdapter$TitleHolder_ViewBinding<T extends HomeAdapter.TitleHolder> implements Unbinder {
    protected T target;

    public HomeAdapter$TitleHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here, since the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.tv_title = null;
            this.target = null;
        }
    }
}

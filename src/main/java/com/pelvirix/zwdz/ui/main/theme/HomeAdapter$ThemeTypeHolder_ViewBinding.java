/*
 * Assigns the R.id.recyclerView view, typed as RecyclerView, to a ThemeTypeHolder's recyclerView
 * field, and clears that field and the kept target on unbind.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class HomeAdapter$ThemeTypeHolder_ViewBinding<T extends HomeAdapter.ThemeTypeHolder> implements Unbinder {
    protected T target;

    public HomeAdapter$ThemeTypeHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeat call throws rather than succeeding
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.recyclerView = null;
            this.target = null;
        }
    }
}

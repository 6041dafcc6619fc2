/*
 * Binds a ThemeTypeItemHolder to its views, with R.id.imgThemeType going to imgThemeType and
 * R.id.tvThemeType to tvName. Unbind nulls both fields and the stored target.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class HomeAdapter$ThemeTypeHolder$TypeAdapter$ThemeTypeItemHolder_ViewBinding<T extends HomeAdapter.ThemeTypeHolder.TypeAdapter.ThemeTypeItemHolder> implements Unbinder {
    protected T target;

    public HomeAdapter$ThemeTypeHolder$TypeAdapter$ThemeTypeItemHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.imgThemeType = finder.findRequiredViewAsType(source, R.id.imgThemeType, "field 'imgThemeType'", ImageView.class);
        // The view id and the field name differ here, so the quoted description names the field
        // tvName, not the id.
        target.tvName = finder.findRequiredViewAsType(source, R.id.tvThemeType, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.imgThemeType = null;
            target.tvName = null;
            this.target = null;
        }
    }
}

/*
 * Looks up the R.id.iv_newTheme image and the R.id.tv_NewThemeTag text view in the source and
 * assigns them to a NewThemeHolder, then nulls both fields on unbind.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.RatioImageView;

public class HomeAdapter$NewThemeHolder_ViewBinding<T extends HomeAdapter.NewThemeHolder> implements Unbinder {
    protected T target;

    public HomeAdapter$NewThemeHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // The quoted field name is what the finder puts in its error when the required view is
        // missing or is not of the given class.
        target.iv_newTheme = finder.findRequiredViewAsType(source, R.id.iv_newTheme, "field 'iv_newTheme'", RatioImageView.class);
        target.tvNewThemeTag = finder.findRequiredViewAsType(source, R.id.tv_NewThemeTag, "field 'tvNewThemeTag'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.iv_newTheme = null;
            target.tvNewThemeTag = null;
            this.target = null;
        }
    }
}

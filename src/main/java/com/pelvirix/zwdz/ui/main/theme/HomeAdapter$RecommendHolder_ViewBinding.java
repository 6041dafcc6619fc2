/*
 * Assigns the R.id.iv_recommend image and the R.id.tv_name text view from the source to a
 * RecommendHolder's fields, and on unbind nulls both fields and the stored target.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.RatioImageView;

public class HomeAdapter$RecommendHolder_ViewBinding<T extends HomeAdapter.RecommendHolder> implements Unbinder {
    protected T target;

    public HomeAdapter$RecommendHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.iv_recommend = finder.findRequiredViewAsType(source, R.id.iv_recommend, "field 'iv_recommend'", RatioImageView.class);
        target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.iv_recommend = null;
            target.tv_name = null;
            // Dropping target last makes the binding single-use, so a later unbind call throws
            // instead of touching the holder again.
            this.target = null;
        }
    }
}

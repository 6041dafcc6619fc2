/*
 * Fills a BannerViewHolder's bannerView field from the R.id.banner view when constructed, and
 * clears that field on unbind. The holder is kept as target so that unbind can reach it.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.BannerView;

public class HomeAdapter$BannerViewHolder_ViewBinding<T extends HomeAdapter.BannerViewHolder> implements Unbinder {
    protected T target;

    public HomeAdapter$BannerViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.bannerView = finder.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", BannerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, because the first call cleared it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.bannerView = null;
            this.target = null;
        }
    }
}

/*
 * Fills a product holder's five view fields from its item layout and clears them again on unbind.
 * The constructor does every lookup at once. Unbind may run only once per binding: target is
 * nulled at the end, so a second call throws.
 */
package com.pelvirix.zwdz.ui.me;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.likebutton.LikeButton;
import com.pelvirix.zwdz.weiget.RatioImageView;

public class MyCollectAdapter$SearchItemHolder_ViewBinding<T extends MyCollectAdapter.SearchItemHolder> implements Unbinder {
    protected T target;

    public MyCollectAdapter$SearchItemHolder_ViewBinding(T t, Finder finder, Object obj) {
        this.target = t;
        // Each lookup fails if the id is missing from the layout or the view has another type, so
        // the layout and the field types must agree.
        t.iv_product =  finder.findRequiredViewAsType(obj, R.id.iv_product, "field 'iv_product'", RatioImageView.class);
        t.tv_desc =  finder.findRequiredViewAsType(obj, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        t.tv_price =  finder.findRequiredViewAsType(obj, R.id.tv_price, "field 'tv_price'", TextView.class);
        t.btn_heart =  finder.findRequiredViewAsType(obj, R.id.btn_heart, "field 'btn_heart'", LikeButton.class);
        t.iv_disc =  finder.findRequiredViewAsType(obj, R.id.iv_disc, "field 'iv_disc'", ImageView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.iv_product = null;
        t.tv_desc = null;
        t.tv_price = null;
        t.btn_heart = null;
        t.iv_disc = null;
        this.target = null;
    }
}

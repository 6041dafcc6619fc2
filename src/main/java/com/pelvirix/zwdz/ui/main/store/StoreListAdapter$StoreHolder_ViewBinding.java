/*
 * Looks up the four views of a store list row in the source and stores them in the holder's
 * fields, each as a required view of the expected class; unbind clears them again.
 */
package com.pelvirix.zwdz.ui.main.store;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.RatioImageView;

public class StoreListAdapter$StoreHolder_ViewBinding<T extends StoreListAdapter.StoreHolder> implements Unbinder {
  protected T target;

  public StoreListAdapter$StoreHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_shopname = finder.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tv_shopname'", TextView.class);
    target.iv_shop = finder.findRequiredViewAsType(source, R.id.iv_shop, "field 'iv_shop'", RatioImageView.class);
    target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, because unbind nulls this.target at the end, so a
    // second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_shopname = null;
    target.iv_shop = null;
    target.iv_head = null;

    this.target = null;
  }
}

/*
 * Looks up the holder's single ImageSelectView by id when constructed; unbind nulls that field and
 * the stored holder, so calling unbind twice throws IllegalStateException.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.designer.ImageSelectView;

public class EffectAdapter$ViewHolder_ViewBinding<T extends EffectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public EffectAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookup: the item layout must contain this id.
    target.iv_effect = finder.findRequiredViewAsType(source, R.id.iv_effect, "field 'iv_effect'", ImageSelectView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_effect = null;

    this.target = null;
  }
}

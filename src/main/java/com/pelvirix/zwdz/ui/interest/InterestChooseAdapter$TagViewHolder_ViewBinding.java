/*
 * Binds a TagViewHolder's category title TextView and TagFlowLayout from its item view. Having no
 * binding superclass, it holds the target itself and nulls it in unbind().
 */
package com.pelvirix.zwdz.ui.interest;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;

public class InterestChooseAdapter$TagViewHolder_ViewBinding<T extends InterestChooseAdapter.TagViewHolder> implements Unbinder {
  protected T target;

  public InterestChooseAdapter$TagViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_tag_title = finder.findRequiredViewAsType(source, R.id.tv_tag_title, "field 'tv_tag_title'", TextView.class);
    target.tfl_tag = finder.findRequiredViewAsType(source, R.id.tfl_tag, "field 'tfl_tag'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind() throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_tag_title = null;
    target.tfl_tag = null;

    this.target = null;
  }
}

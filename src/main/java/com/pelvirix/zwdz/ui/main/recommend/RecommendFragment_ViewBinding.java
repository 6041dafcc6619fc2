/*
 * Assigns the fragment's three bound view fields from the source and routes taps on iv_fab to its
 * onClick through a debouncing listener. unbind reverses both. Required lookups fail at bind time
 * if a view id is absent from the layout.
 */
package com.pelvirix.zwdz.ui.main.recommend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gigamole.infinitecycleviewpager.VerticalInfiniteCycleViewPager;
import com.pelvirix.zwdz.R;

public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
  protected T target;

  private View ivFabView;

  public RecommendFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.vicvp = finder.findRequiredViewAsType(source, R.id.vicvp, "field 'vicvp'", VerticalInfiniteCycleViewPager.class);
    View view = finder.findRequiredView(source, R.id.iv_fab, "field 'iv_fab' and method 'onClick'");
    target.iv_fab = finder.castView(view, R.id.iv_fab, "field 'iv_fab'", ImageView.class);
    // Kept so unbind can detach the click listener after the fragment field is nulled.
    ivFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fl_parent = finder.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vicvp = null;
    target.iv_fab = null;
    target.fl_parent = null;

    ivFabView.setOnClickListener(null);
    ivFabView = null;

    this.target = null;
  }
}
